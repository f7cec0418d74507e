#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin has
# copied every AAR (transitive ones included) to target/aar/main and target/aar/test.
#  1. explodes each AAR and unzips its classes.jar (+ libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor)
#  2. runs Debian's aapt once: R.java for the app and each library with resources, and the
#     resource APK that Robolectric loads.
# Usage: android-prep.sh <basedir> <builddir> <aapt> <framework-res.apk> <app-package>
set -euo pipefail
BASE=$1; OUT=$2; AAPT=$3; FRAMEWORK=$4; APP_PKG=$5
AAR=$OUT/aar; EXP=$AAR/exploded; GEN=$OUT/generated-sources/r; APK=$OUT/resources.ap_
STAMP=$AAR/.exploded
MANIFEST=$BASE/src/main/AndroidManifest.xml; RES=$BASE/src/main/res; ASSETS=$BASE/src/main/assets

explode() { # $1 = .aar file, $2 = exploded dir, $3 = class output dir
  local dir; dir=$2/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  # aapt 1 rejects the <id name="x"/> shorthand: rewrite it to <item type="id" name="x"/>.
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}

if [ ! -f "$STAMP" ] || ! cmp -s "$STAMP" <(ls "$AAR/main" "$AAR/test") \
   || [ ! -f "$OUT/classes/.aar-classes" ] || [ ! -f "$OUT/test-classes/.aar-classes" ]; then
  echo "android-prep: exploding AARs"
  rm -rf "$EXP" "$OUT/classes" "$OUT/test-classes"
  mkdir -p "$EXP/main" "$EXP/test" "$OUT/classes" "$OUT/test-classes"
  for f in "$AAR"/main/*.aar; do explode "$f" "$EXP/main" "$OUT/classes"; done
  for f in "$AAR"/test/*.aar; do
    [ -f "$AAR/main/$(basename "$f")" ] || explode "$f" "$EXP/test" "$OUT/test-classes"
  done
  touch "$OUT/classes/.aar-classes" "$OUT/test-classes/.aar-classes"
  ls "$AAR/main" "$AAR/test" > "$STAMP"
fi

R_JAVA=$GEN/${APP_PKG//.//}/R.java
if [ -f "$APK" ] && [ -f "$R_JAVA" ] && \
   [ -z "$(find "$RES" "$MANIFEST" "$ASSETS" "$STAMP" -newer "$APK" 2>/dev/null | head -1)" ]; then
  exit 0   # nothing aapt reads changed since the last run
fi
echo "android-prep: running aapt"
ARGS=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" -J "$GEN" -F "$APK" -S "$RES")
PKGS=()
for d in "$EXP"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
if [ ${#PKGS[@]} -gt 0 ]; then ARGS+=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
if [ -d "$ASSETS" ]; then ARGS+=(-A "$ASSETS"); fi
rm -rf "$GEN" "$APK"; mkdir -p "$GEN"
"$AAPT" "${ARGS[@]}"
