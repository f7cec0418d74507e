package app.zalleza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.Random;

import app.zalleza.Activity.CropTool;
import app.zalleza.Activity.FrameEffect;
import app.zalleza.Activity.MainActivity;
import app.zalleza.Adjust.BrightnessContrastAdjust;
import app.zalleza.Adjust.CmykAdjust;
import app.zalleza.Adjust.GammaAdjust;
import app.zalleza.Adjust.GlowAdjust;
import app.zalleza.Adjust.HslAdjust;
import app.zalleza.Adjust.NoiseAdjust;
import app.zalleza.Adjust.OpacityAdjust;
import app.zalleza.Adjust.RedGreenBlueAdjust;
import app.zalleza.Adjust.SharpenAdjust;
import app.zalleza.AndyWarhol.BrooklynBridge1Filter;
import app.zalleza.AndyWarhol.BrooklynBridge2Filter;
import app.zalleza.AndyWarhol.CheFilter;
import app.zalleza.AndyWarhol.CocaColaFilter;
import app.zalleza.AndyWarhol.DollarSignFilter;
import app.zalleza.AndyWarhol.GunsFilter;
import app.zalleza.AndyWarhol.MaoFilter;
import app.zalleza.AndyWarhol.MarilynFilter;
import app.zalleza.AndyWarhol.MercedesFilter;
import app.zalleza.AndyWarhol.PosterFilter;
import app.zalleza.AndyWarhol.SelfPortraitFilter;
import app.zalleza.AndyWarhol.SpeedSkater1Filter;
import app.zalleza.AndyWarhol.TenMarilynsFilter;
import app.zalleza.AndyWarhol.WarholGridFilter;
import app.zalleza.Artistic.HolgaLeftFilter;
import app.zalleza.Artistic.HolgaRightFilter;
import app.zalleza.Artistic.MondriaanFilter;
import app.zalleza.Artistic.MondriaanMosaicFilter;
import app.zalleza.Artistic.OilPaintingEffect;
import app.zalleza.Artistic.PsychedelicEffect;
import app.zalleza.Artistic.StainedGlassEffect;
import app.zalleza.Artistic.UrbanInkEffect;
import app.zalleza.Artistic.VignetteEffect;
import app.zalleza.Blur.EdgePreservingBlur;
import app.zalleza.Blur.GaussianBlur;
import app.zalleza.Blur.MotionBlur;
import app.zalleza.Blur.SpinBlur;
import app.zalleza.Blur.ZoomBlur;
import app.zalleza.CollageMaker.CollageLayout;
import app.effects.threshold.ColorizeFilter;
import app.effects.threshold.GrayscaleFilter;
import app.effects.threshold.InvertFilter;
import app.effects.threshold.InvertLuminanceFilter;
import app.effects.threshold.PosterizeFilter;
import app.effects.threshold.RotateColorsFilter;
import app.effects.threshold.SepiaFilter;
import app.effects.threshold.SolarizeFilter;
import app.effects.threshold.ThresholdEffect;
import app.effects.CurlsEffect;
import app.effects.GlassEffect;
import app.effects.InsideOutEffect;
import app.effects.PolarInversionEffect;
import app.effects.RippleEffect;
import app.effects.SwirlEffect;
import app.effects.TimeWarpEffect;
import app.effects.TwistEffect;
import app.zalleza.File.ImageLayer;
import app.zalleza.File.NewFileAction;
import app.imagefilter.CanvasSizeFilter;
import app.imagefilter.DropShadowFilter;
import app.imagefilter.OrientationFilter;
import app.imagefilter.OutsideFrameFilter;
import app.imagefilter.ResizeFilter;
import app.imagefilter.RotateFilter;
import app.imagefilter.TileFilter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.StringParameter;
import effects.CheckerboardEffect;
import effects.CirclesEffect;
import effects.ColoredSquaresEffect;
import effects.DotsEffect;
import effects.FiftiesPattern;
import effects.HoneycombPattern;
import effects.OpArtPattern;
import effects.PatternFilter;
import effects.RandomDotsPattern;
import effects.StripesPattern;
import effects.TechnoDotsPattern;
import app.zalleza.Polaroid.BigPictureEffect;
import app.zalleza.Polaroid.CollageEffect;
import app.zalleza.Polaroid.PolaroidDrosteEffect;
import app.zalleza.Polaroid.PolaroidPhotoEffect;
import app.zalleza.Polaroid.PolaroidStackEffect;
import app.zalleza.PopArt.MartiniFilter;
import app.zalleza.PopArt.NeonGlowTilesFilter;
import app.zalleza.PopArt.PopArtGirlsFilter;
import app.zalleza.PopArt.RandomTilesFilter;
import app.zalleza.PopArt.YesWeCanFilter;
import app.zalleza.Render.FireEffect;
import app.zalleza.Render.SandsOfTimeEffect;
import app.zalleza.Render.SnowEffect;
import app.zalleza.Render.StarsEffect;
import app.zalleza.Render.WaterDropEffect;
import app.zalleza.Render.WaterDropsEffect;
import app.zalleza.Shape.ClipArtShapeTool;
import app.zalleza.Shape.CutoutShape;
import app.zalleza.Shape.PresetShape;
import app.zalleza.Shape.SpeechBubbleShape;
import app.zalleza.Shape.StampTool;
import app.zalleza.Shape.TextShape;
import app.zalleza.Stylize.EmbossEffect;
import app.zalleza.Stylize.ExtrudeEffect;
import app.zalleza.Stylize.FrostedGlassEffect;
import app.zalleza.Stylize.GalateaEffect;
import app.zalleza.Stylize.PixelateEffect;
import app.zalleza.Stylize.ReliefMapEffect;
import app.zalleza.Stylize.ShatterEffect;
import app.zalleza.Stylize.SlidingPuzzle;
import app.zalleza.Stylize.WovenPhoto;
import app.projection.BevelEdgesFilter;
import app.projection.ConeFilter;
import app.projection.CubeFilter;
import app.projection.MinecraftFilter;
import app.projection.SphereFilter;
import app.zalleza.Tools.BrushTool;
import app.zalleza.Tools.ConicalGradientTool;
import app.zalleza.Tools.EffectBrushTool;
import app.zalleza.Tools.EraserTool;
import app.zalleza.Tools.FourColorGradientTool;
import app.zalleza.Tools.GradientTool;
import app.zalleza.Tools.GridTool;
import app.zalleza.Tools.ImageFillTool;
import app.zalleza.Tools.LineTool;
import app.zalleza.Tools.PencilTool;
import app.zalleza.Tools.PolygonTool;
import app.zalleza.Tools.PolylineTool;
import app.zalleza.Tools.RoundCornerTool;
import app.zalleza.Utils.BitmapUtils;
import vmd.zalleza.colorspace.PantoneColorPicker;

/**
 * Common base for every effect and tool. It holds fixed-capacity parameter slots, a
 * comma-separated save format for those slots, helpers for random settings and pixel sampling, and
 * a static factory that builds a subclass from an EffectType. Subclasses fill only the slots they
 * use; every other slot stays null and is skipped or written as NULL_ESCAPE.
 */
public abstract class ImageEffect
{
	/**
	 * Each instance gets its own unseeded Random, so randomize() and randomChance() give different
	 * results on every run, and two effects never share a sequence.
	 */
	protected Random random = new Random();	
	
	public final static int DEFAULT_MAX_VALUE = 1000;

	/**
	 * None is the one type that create() rejects up front, so a base instance left at this default
	 * has no concrete effect behind it.
	 */
	public ImageEffect.EffectType effectType = EffectType.None;
	
	/**
	 * Saved as the second field of serialize() and restored by parseParamArray(). Any value a
	 * subclass reads from here survives a save and load.
	 */
	public int mode = 0;
	
	/**
	 * getDisplayName(), getCategoryName() and the fallback switch in create() all key on
	 * ordinal(), not on the constant. Adding, removing or moving a constant anywhere but the end
	 * shifts every later ordinal, and each of those tables then gives the wrong text or the wrong
	 * class. Add new constants only after the last one.
	 */
	public enum EffectType
	{
		Circle,
		RotateByAngle,
		Circles,
		ClipArtD3Effect,
		ClipArtGlowEffect,
		ClipArtOutline,
		ClipArtOutlineTool,
		ClipArtShadow,
		ClipArtBackground,
		Collage,
		CollageCamera,
		CollageDelete,
		CollageOpen,
		ColorizeMe,
		Cone,
		FileCamera,
		FileCameraInsert,
		FileInsert,
		FileOpenFromURL,
		FileShare,
		Frame,	
		Minecraft,
		Opacity,
		OpArt,
		Polygon,
		Polyline,
		RadialGradient,
		RoundCorner,
		TextD3Effect,
		TextGlowEffect,
		TextOutline,
		TextOutlineTool,
		TextShadow,
		TextStyle,
		ShapeCutout,
		ShapeD3Effect,
		ShapeGlowEffect,
		ShapeOutline,
		ShapeOutlineTool,
		ShapeShadow,
		SnapshotFocus,
		SpeechBubble,
		SpeechBubbleOutline,
		SpeechBubbleShadow,
		ValentineStripes,
		AddRemoveNoise,
		Brightness,
		BrightnessContrast,
		ColorBalance,
		Colorize,
		ContrastCorrection,
		Curves,
		CyanMagentaYellowKey,
		GammaCorrection,
		GaussianBlur,
		Grid,
		HSLFiltering,
		HSLLinear,
		HSLCorrection,
		Levels,
		Mean,
		RedGreenBlue,
		Sharpen,
		TransparencyFromColor,
		UnsharpMask,
		Coupe,
		SelfPortrait1,	
		BasicEffect,
		BrooklynBridge1,
		BrooklynBridge2,
		BrooklynBridge3,
		Che,
		CocaCola,
		DollarSign,
		Guns,
		KarenKain,
		Mao,
		Marilyn,
		Mercedes,
		MildredScheel,
		Sachiko1,
		Sachiko2,
		SelfPortrait2,	
		SpeedSkater1,
		SpeedSkater2,
		SpeedSkater3,
		Sticker,
		TenMarilyns,
		WillyBrandt,
		AnimationWizard,
		AnimationConvertToImage,
		AnimationConvertImageToAnimation,
		AnimationDeleteFrame,
		AnimationDuplicateFrame,
		AnimationExport,
		AnimationLayerFrameProperties,
		AnimationMoveFrameLeft,
		AnimationMoveFrameRight,
		AnimationNew,
		AnimationOpenTemplate,
		AnimationPreviewInBrowser,
		AnimationReverseFrames,
		AnimationThumbnailSize,
		AnimationTween,
		EditCopy,
		EditCut,
		EditInsertImage,
		EditPaste,
		EditPasteAsNewImage,
		EditPasteFromClipboard,
		EditPasteFromClipboardAsNewImage,
		EditRedo,
		EditRedoAll,
		EditReload,
		EditReset,
		EditUndo,
		EditUndoAll,
		D3Effects,
		BatchWarhol,
		EffectsArtistic,
		EffectsBlur,
		EffectsCollage,
		EffectsColors,
		EffectsDesign,
		EffectsDistort,
		EffectsEdge,
		EffectBrowser,
		EffectsFlags,
		EffectsFrame,
		EffectsGames,
		EffectsKaleidoscope,
		EffectsMaze,
		EffectsMosaic,
		EffectsPainting,
		EffectsPolaroid,
		EffectsReflection,
		EffectsRender,
		RepeatLastAction,
		EffectsSpecial,
		EffectsStylize,
		EffectsTessellation,
		EffectsTexture,
		EffectsTwoColors,
		EffectsTypographic,
		UltimateFractal,
		FileClearList,
		FileClose,
		FileCloseAll,
		FileCloseAllButThis,
		FileOpenContainingFolder,
		FileDelete,
		FileExit,
		FileFormatAssociations,
		GIFQuality,
		JPGQuality,
		FileNew,
		FileOpen,
		FilePageSetup,
		FilePrint,
		FilePrintPreview,
		FileRecentFiles,
		FileSave,
		FileSaveAs,
		FileSaveImage,
		FileSaveParameters,
		WebcamSnapshot,
		CheckAll,
		FunctionsClearList,
		Examples,
		FunctionsRemove,
		UncheckAll,
		FavoritesAndHistory,
		MenuBar,
		Palettes,
		ShortcutandFunctionKeys,
		StatusBar,
		Toolbars,
		UsingPreviewWindows,
		HelpAbout,
		HelpAboutFotoviewGraphing,
		HelpAboutPopArtBooth,
		HelpAboutPopArtStudio,
		HelpAboutUltimateFractal,
		HelpAboutWordArtist,
		HelpEnterKey,
		HelpIndex,
		HelpLanguage,
		HelpOnlineHelpFile,
		HelpOrder,
		HowDoIOpenATemplateInAnExistingImage,
		HowDoIAddTextBalloon,
		HowDoIApplyEffectsToRasterLayers,
		HowDoIRemoveRedEyes,			
		HowDoICreateACollage,
		HowDoIColorAccent,
		HowDoICreateAPopArtImage,
		HowDoICreateALayeredImage,
		HowDoICreateAnAnimatedGIF,	
		HowDoICreatePolygonsAndBeziers,
		HowDoICropImage,
		HowDoIDrawTextAlongAPath,
		HowDoIMakeSelections,
		HowDoIMovePixels,
		HowDoIEditPSDFiles,
		HowDoITheLittleBoyPopArtTutorial,
		HowDoIUseAndyWarholBatchConversion,
		HowDoIUsePopArtBooth,
		HowDoITextArt,
		HowDoIUseTween,
		HowDoIWorkWithLayers,	
		AdvancedMultiply,
		CanvasSize,
		ColorCount,
		ContentAwareScale,
		CropNonRectangular,
		Crop,
		DropShadow,
		Duplicate,
		ImageFill,
		ImageFlip,
		GalleryWrap,
		Multiply,
		Offset,
		PrintSize,
		ImageProperties,
		Resize,
		ImageRotate,
		Split,
		Watermark,
		LayerApplyToBackground,	
		LayerBringToFront,
		LayerCopy,
		LayerDelete,	
		LayerDeleteGroup,		
		LayerDuplicate,
		LayerFlattenImage,
		LayerHideAll,
		LayerHide,
		LBLayerBasics,
		LayerName,
		LayerNameAndVisibility,
		LayerMergeDown,
		LayerMergeGroup,
		LayerMergeVisible,
		LayerMoveDown,
		LayerMoveUp,
		LayerNew,
		LayerOpacity,	
		LayerPaste,
		LayerProperties,
		LayerSendToBack,	
		LayerShowAll,
		LayerShow,
		LayerThumbnailSize,	
		OptionsAddToFavorites,
		OptionsColors,
		OptionsDeleteAllFavorites,
		OptionsDeleteFavorite,
		OptionsDownloadFavorites,
		FractalEditGradient,
		OptionsOpenGradient,
		OptionsOrganizeFavorites,
		OptionsPredefinedGradients,
		OptionsRandomColors,
		ViewFavoritesAndHistory,
		Buddha1,
		Buddha2,
		CocaCola2,
		Dots,
		Elvis1,
		Elvis2,
		Elvis3,
		Halftone,
		Martini,
		NeonArt,
		NeonGlow2,
		Panels,
		PopArtGirls,
		RobertRauschenberg,
		Lichtenstein,
		EndlessSummer,
		TomSlaughter,
		Whisky,
		YesWeCan,		
		ClearImage,
		SelectionClipArt,	
		SelectionDeselect,
		SelectionEllipse,
		SelectionErase,
		SelectionExpandContract,
		SelectionInvert,
		SelectionLasso,
		MagicWand,	
		SelectionMove,
		SelectionOpenPolygon,
		SelectionPolygon,
		SelectionRectangle,
		SelectionRotate,
		SelectionSavePolygon,
		SelectionScale,
		SelectionSelectAll,
		SelectionBrush,				
		SelectionText,
		SelectionCurve,	
		Dingbats,
		TextEllipse,
		TextDrawAlongPath,
		TextSpiral,
		Symbol,
		Text,
		TextArt,
		Batch,
		ToolsBrush,
		ToolsClipArt,
		CloneStampTool,
		ToolsPalette,
		ColorPicker,
		ToolsColors,
		ToolsDistort,
		ToolsEraser,
		FotoviewGraphing,
		ToolsGradient,
		Line,
		LineStyle,
		ToolsMagicPen,
		Measure,	
		MovePixels,
		OutlineTool,
		PaintBucket,
		Hand,
		ToolsPath,
		Pencil,
		RedEyeRemoval,
		ToolsRetouch,
		ToolsShape,	
		ToolsSS,
		ViewAxes,
		ViewDefaultValues,
		ViewDerivative,
		ViewFullScreen,
		ViewGrid,
		ViewGridProperties,
		Histogram,
		ViewLegend,
		ViewMagnifier,
		ViewMultiplesOfPi,
		ViewNextImage,
		ViewOptions,
		ViewPreviewInBrowser,
		ViewPreviousImage,
		ViewRefresh,
		ViewRulers,
		SlideShow,
		ViewSnapToGrid,
		ViewStatusBar,
		ViewToolbars,
		ViewUnits,
		ViewWindows,
		ViewZoom,
		ViewZoomInX,
		ViewZoomInY,
		ViewZoomOutX,
		ViewZoomOutY,
		AddNoise,
		Despeckle,
		EdgePreservingBlur,
		Median,	
		ChannelFiltering,
		AnimationExportAllFrames,
		AnimationExportToGif,
		AnimationExportToAVI,
		AnimationExportToFlash,
		AnimationLarge,
		AnimationMedium,
		AnimationSmall,
		Blue,
		Cyan,
		MCGradientColorize,
		Green,
		Hue,
		Magenta,
		Red,
		Yellow,
		BevelEdges,
		Cube,
		MapImage,
		Photobend,
		Photofold,
		MapImageRandom,
		BlackPencil,
		ClipArtCutOut1,
		ClipArtCutOut2,
		ColorAccent,
		DiscoLights,
		Glow,
		Graffiti,
		NeonGlow,
		PhotoMosaicSimple,
		Posterize,
		Psychedelic,
		Sketch,
		Solarize,
		StainedGlass,
		StreetArtStencil,
		ThresholdLines,
		UrbanInk,
		UserDefined,
		MotionBlur,
		RadialBlur,
		SpinBlur,
		ZoomBlur,
		CollageOfHangingPolaroids,
		FilmStripCollage,
		GalateaCollage,
		PhotoCollage,
		PictureWallCollage,
		PostageStampCollage,
		ShapeCollage,
		StampSheetCollage,
		Grayscale,
		Holga,
		Holga1Left,
		Holga1Right,
		Holga2Left,
		Holga2Right,
		Invert,
		InvertLuminance,
		ReduceColors,
		ReplaceColor,
		RotateColors,
		Sepia,
		Swap,
		BrickWall,
		Checkerboard,
		RenderCircles,
		ColoredCircles,
		Fifties,
		Honeycomb,
		RenderLines,
		Maze,
		RandomSizedDots,
		Rays,
		RenderRectangles,
		RetroCircles,
		RetroPopCircles1,
		RetroPopCircles2,
		RetroPopSquares,
		RetroSquares,
		TechnoDots,
		TechnoSquares,
		RenderWaves,
		BendImage,
		Bulge,
		CurledPage,
		Curls,
		DistortFlag,
		Fold,
		Glass,
		InsideOut,
		Pixelate,
		PolarCoordinates,
		PolarInversion,
		Ripple,
		Shift,
		Skew,
		Sphere,
		Swirl,
		TimeWarp,
		Twist,
		Waves,
		Contour,
		GlowingEdges,
		Laplace,
		Outline,
		Sobel,
		Canny,
		Australia,
		Canada,
		FlagBackground,
		Flags,
		Germany,
		UnitedKingdom,
		UnitedStates,
		FrameBrush,
		InsideCircles,
		FrameEffect,
		FrameImage,
		MeanderBorder,
		OutsideFrame,
		FrameParty,
		PictureFrame,
		RadialStripes,
		InsideSquares,
		Squares,
		Stripes,
		Vignette,
		Lego,
		Ministeck,
		Puzzle,
		SlidingPuzzle,
		Tetris,
		Kaleidoscope30,
		Kaleidoscope45,
		Kaleidoscope60,
		KaleidoscopeDouble,
		KaleidoscopePattern,
		RandomKaleidoscope,
		KaleidoscopeSeamlessTile,
		ArcadeStyle,
		HexagonMaze,
		MazeFromClipArt,
		MazeFromShape,
		MazeGenerator,
		PacMan,
		TankBattalion,
		ClipArtMosaic,
		PhotoMosaic,
		TextMosaic,
		Cubism,
		Impressionism,
		Klee,
		Mondriaan,
		MondriaanMosaic,
		OilPainting,
		Pointillism,
		Galatea,
		TridemK,
		BigPicture,
		PolaroidDrosteEffect,
		HangingPolaroids,
		InsertImageAsBendedPhoto,
		InsertImageAsPolaroid,
		PolaroidPhoto,
		SinglePhotoCollage,
		PolaroidStack,
		VintagePolaroid1,
		VintagePolaroid2,
		Mirror,
		TileReflection,
		WaterReflection,
		WetFloorReflection,
		BloodSplatters,
		Canvas,
		Clouds,
		CubicMandelbrotFractal,
		Earth,
		Fire,
		Mars,
		Moon,
		NewtonFractal,
		QuarticMandelbrotFractal,
		Rain,
		Rainbow,
		RandomImage,
		RandomShape,
		Sand,
		Snow,
		Stars,
		Universe,
		WaterDrop,
		WaterDrops,
		BackgroundOfDollarBills,
		Blueprint,
		CloudsPortrait,
		DiscoBall,
		DollarBill,
		DollarBillsInACircle,
		DrosteEffect,
		FadeToEffect,
		MoneySky,
		Movie,
		NightVision,
		OldPhoto,
		OutOfBounds,
		PhotosInTheSky,
		SandsOfTime,
		TheMatrix,
		TiltShift,
		BrokenGlass,
		Extrude,
		FrostedGlass,
		ImageOnFire,
		Shatter,
		Smooth,
		StarLens,
		Wind,
		TessellationHexagons,
		MCEscher,
		Meander,
		TessellationSquares,
		TessellationTriangles,
		Emboss,
		Engraved,
		MosaicTiles,
		PaintingOnCrackedWall,
		ReliefMap,
		SeamlessBackground,
		SeamlessTile,
		Texture,
		WaveEngraving,
		WovenPhoto,
		DitheringBurkes,
		Dithering,
		TwoColorsDots,
		ErrorDiffusion,
		DitheringFloydSteinberg,
		DitheringOrdered,
		TwoColorsSquares,
		DitheringStucki,
		Threshold,
		AsciiArt,
		GrammyArt,
		SkyWriting,
		TypoEffect,
		FileOpenAnimation,
		FileOpenButton,
		FileOpenFile,
		FileOpenLogo,
		OIOpeningImages,
		FileOpenSpeechBubble,
		FileOpenTemplate,
		HelpGerman,
		HelpEnglish,
		HelpSpanish,
		HelpFrench,
		HelpItalian,
		HelpDutch,
		HelpPolish,
		HelpPortuguese,
		HelpRussian,
		HelpJapanese,
		FlipHorizontal,
		FlipVertical,
		Rotate180,
		Rotate270,
		Rotate90,
		LayerNewGroup,
		LayerNewRasterLayer,
		LayerNewVectorLayer,
		LBBackgroundlayer,
		LBCopyAndPaste,
		LBGroups,
		LBLayerOpacity,
		LBRasterlayers,
		LBShowingAndHidingLayers,
		LBVectorlayers,
		MapOneEightSphere1,
		MapOneEightSphere2,
		MapOneEightSphere3,
		MapOneEightSphere4,
		MapCone1,
		MapCone2,
		MapCube1,
		MapCube2,
		MapCube3,
		MapCube4,
		MapCylinder1,
		MapCylinder2,
		MapPrism1,
		MapPrism2,			
		MapPrism3,
		MapPrism4,
		MapPyramid,
		MapSphere,
		OptionsGradient,
		OptionsHue,
		AnimationPalette,
		ColorPalette,
		HistoryPalette,
		ImagesPalette,
		LayersPalette,
		NavigatorPalette,
		PastePropertiesPalette,
		SelectionPalette,
		ToolOptionsPalette,
		PanelsBasic,
		PanelsHue,
		PanelsHueModifier,
		PanelsNeonArt,
		PanelsNeonGlow,
		PanelsPsychedelic,
		PanelsThreshold,
		PopArtGirlsCaramel,
		PopArtGirlsLemon,
		PopArtGirlsRed,
		AceRuminations,
		JapRuminations,
		JohnRuminations,
		TextBezier,
		TextPolygon,
		TextPolyline,
		AdirondackChair,
		Camera,
		Hats,
		Watches,
		Suitcase,
		ToolbarEffects,
		ToolbarStandard,
		ToolbarText,
		ToolbarTools,
		ToolsAirbrush,
		Effectbrush,
		Historybrush,
		Brush,
		SplatterBrush,
		AddClipArt,
		ClipArt1,
		ClipArt2,
		OrganizeClipArt,
		BurnTool,
		DodgeTool,
		SpongeTool,	
		CornerPin,
		Liquify,
		MeshWarp,
		Eraser,
		MagicEraser,
		FourColorGradient,
		SolidColor,
		ConicalGradient,
		Gradient,
		TransparencyGradient,
		MCGradient,
		ClipArtPen,
		RetroPen,
		TetrisPen,
		ColorPalettes,
		PaletteFromImage,
		PaletteSelection,
		PathAsymmetricPoint,
		PathBezier,
		PathCurveAfter,
		PathCurveBefore,			
		PathCuspPoint,
		PathFlipPolygon,
		PathFlipHorizontalPolygon,
		PathFlipVerticalPolygon,
		PathInsertPoint,
		PathLineAfter,
		PathLineBefore,
		PathMovePoint,
		PathPoint,
		PathOpenPath,
		PathPolygon,
		PathPolyline,	
		PathRemovePoint,
		PathSavePath,
		PathSymmetricPoint,
		PathPolygonToBezier,
		BlurTool,
		ContentAwareFill,
		HealingBrush,
		SharpenTool,
		SmudgeTool,
		SpotHealingBrush,
		D3Object,
		CircularShape,
		GridLines,
		MCShape,
		Shape1,
		Shape,
		SSNSidedShape2,
		SSNSidedShape3,
		SSNSidedShape4,
		SSNPointedCross,
		SSNPointedStar,
		SSNSidedPolygon,
		SSSymmetricShapeToBezier,
		SSSymmetricShapeToPolygon,
		SSSymmetricShapeToSelection,
		PWRestore,
		PWHelp,
		PWNavigate,
		PWOpacity,
		PWOpen,
		PWRandomValues,
		PWSave,
		PWSplitWindow,
		ViewMagnifier500,
		ViewMagnifier1000,
		ViewMagnifier3000,
		ViewMagnifierHide,
		ViewToolbarEffects,
		ViewToolbarStandard,
		ViewToolbarText,
		ViewUnitsCentimeters,			
		ViewUnitsInches,
		ViewUnitsPixels,
		ViewAnimationWindow,
		ViewFitToWindow,
		ViewActualSize,
		ViewZoomIn,
		ViewZoomOut,
		WebCamFitToWindow,
		WebCamFlash,
		WebCamHelp,
		WebCamProperties,			
		WebCamSound,
		WebCamZoomNormal,
		Whisky1,
		Whisky4,
		Whisky3,
		Whisky6,
		Whisky2,
		Whisky5,
		ColorPaletteColor,
		ColorPaletteMCGradient,
		ColorPalettePattern,
		ColorPaletteImage,
		MovePaletteDown,
		MovePaletteUp,
		NewColorPalette,
		OpenASE,
		OpenColorPalettes,
		RandomColorPalette,
		ReloadColorPalettes,
		RemovePalette,
		SaveAllColorPalettes,
		SaveASE,
		FrameParty0,
		FrameParty1,			
		FrameParty2,
		FileClose2,
		LiquifyGrow,
		LiquifyMove,
		LiquifyPushLeft,
		LiquifyRotate,
		LiquifyShrink,
		OICapturingImages,
		OIDragAndDrop,
		OIOpeningExistingImages,
		OIPASFileformat,
		SwapBGR,
		SwapBRG,
		SwapGBR,
		SwapGRB,
		SwapRBG,			
		Adjust,
		AndyWarhol,
		Animation,
		CmdApply,
		CmdApplyAsNewRasterLayer,
		CmdApplyAsNewVectorLayer,
		CmdApplyToBackground,
		CmdApplyToRaster,
		CmdPropertiesShape,
		BlackMask,
		CmdCancel,
		Chrome,
		CmdConvertToRasterLayer,
		Darken,
		Edit,
		Effect,
		Effects,
		File,
		Functions,
		GettingToKnowTheProgram,
		Help,
		HowDoI,
		Image,
		LayerBackground,
		Layers,
		Miscallenous,
		AnimationNewLayersVisibleInFrames,
		None,
		Null,
		OpenFolder,
		Options,
		PopArt,
		PopArtBooth,
		Selection,
		Shadow,
		ShadowProperties,
		CmdPropertiesText,
		TextMain,
		Tools,
		CmdPolygonToBezier,
		Transition,
		View,
		AbstractBackground,
		AboriginalArt,
		PopArtBackground,
		Banksy,
		Vectorize,
		VectorPopArt,
		PopArtBackground1,
		PopArtBackground2,
		PopArtBackground3,
		TripleElvis,
		BohemianRhapsody
	}
	
	/**
	 * hasSourcePath() treats null and the empty string alike, as no source path.
	 */
	public String sourcePath = null;
	
	public int index = -1;
	
	/**
	 * Used both to join and to split saved settings. String.split() reads it as a regular
	 * expression, so a replacement separator must have no regex meaning, or it must be quoted.
	 */
	public static final String SEPARATOR = ",";
	
	/**
	 * Written in place of a null slot, and in place of an empty text. On load, this marker leaves
	 * the slot's current value as it is.
	 */
	public static final String NULL_ESCAPE = "[<NULL>]";
	
	/**
	 * Stands in for commas inside text values, so the text does not split into extra fields when
	 * parsed.
	 */
	public static final String COMMA_ESCAPE = "[<COMMA>]";
	
	/**
	 * These five capacities fix the array sizes and therefore the number of saved fields: 2 header
	 * fields plus 20 + 20 + 10 + 2 + 1 slots makes 55 fields before any extra colors. Changing any
	 * of them moves every later field, and strings saved with the old sizes no longer parse.
	 */
	public static final int INT_PARAM_CAPACITY = 20;
	public static final int FLAG_PARAM_CAPACITY = 20;
	public static final int CHOICE_PARAM_CAPACITY = 10;
	public static final int SLIDER_PARAM_CAPACITY = 2;
	public static final int TEXT_PARAM_CAPACITY = 1;

	/**
	 * Menu text for a type. It switches on the ordinal, so it depends on the declaration order of
	 * EffectType. Ordinals with no case return "".
	 */
	public static String getDisplayName(ImageEffect.EffectType type)
	{
		// The case labels are ordinal numbers, not constants. The compiler cannot check them
		// against the enum, so they must be kept in step by hand whenever EffectType changes.
		switch (type.ordinal())
		{
			case 3: return "Clip Art";
			case 7: return "Outline Tool";
			case 13: return "Contrast Correction";
			case 14: return "Brightness";
			case 34: return "Levels";
			case 35: return "Move Frame Left";
			case 36: return "Move Frame Right";
			case 37: return "Modify Frame Properties";
			case 38: return "New animation";
			case 39: return "Tween";
			case 40: return "HSL Filtering";
			case 41: return "CMYK";
			case 42: return "Reverse Frames";
			case 43: return "Thumbnail Size";
			case 44: return "Preview in Browser";
			case 45: return "Curves";
			case 46: return "Copy";
			case 47: return "Cut";
			case 48: return "Insert Image From File";
			case 49: return "Paste";
			case 50: return "Ten Marilyns";
			case 51: return "Export";
			case 52: return "Convert Image to Animation";
			case 53: return "Animation Wizard";
			case 54: return "Convert Animation to Image";
			case 55: return "Willy Brandt, 1976";
			case 57: return "Speed Skater, 1983 (2)";
			case 58: return "Speed Skater, 1983 (3)";
			case 59: return "Delete Frame";
			case 60: return "Duplicate Frame";
			case 64: return "Hue / Saturation / Luminance";
			case 65: return "HSL Linear";
			case 66: return "Mao, 1972";
			case 67: return "Brightness / Contrast";
			case 68: return "300 SL Coupe, 1954";
			case 69: return "Unsharp Mask";
			case 70: return "Paste as New Image";
			case 71: return "Colorize";
			case 72: return "Andy Warhol Self Portrait";
			case 73: return "Speed Skater, 1983 (1)";
			case 76: return "Add / Remove Noise";
			case 77: return "Undo All";
			case 78: return "Marilyn";
			case 79: return "Che";
			case 80: return "Dollar Sign, 1982";
			case 81: return "Coca Cola";
			case 83: return "Guns, 1981-82";
			case 84: return "Karen Kain, 1980";
			case 86: return "Sachiko, 1977 (1)";
			case 87: return "Self Portrait, 1966";
			case 88: return "Sachiko, 1977 (2)";
			case 89: return "Sharpen";
			case 90: return "Transparency from Color";
			case 91: return "Paste from Clipboard";
			case 92: return "Paste from Clipboard as New Image";
			case 93: return "Redo";
			case 94: return "Redo All";
			case 95: return "Brooklyn Bridge, 1983 (3)";
			case 96: return "Reload Image";
			case 97: return "Gamma Correction";
			case 98: return "Gaussian Blur";
			case 99: return "Color Balance";
			case 100: return "Reset";
			case 101: return "Undo";
			case 103: return "Mercedes Type 400, 1925";
			case 105: return "Mildred Scheel, 1980";
			case 107: return "Brooklyn Bridge, 1983 (1)";
			case 108: return "Basic Andy Warhol Effect";
			case 110: return "Open Template";
			case 111: return "Brooklyn Bridge, 1983 (2)";
			case 112: return "RGBA";
			case 113: return "Mean";
			case 115: return "3D Effects";
			case 116: return "Andy Warhol Batch Conversion";
			case 117: return "Artistic";
			case 118: return "Blur";
			case 119: return "Collage";
			case 120: return "Colors";
			case 121: return "Design";
			case 122: return "Distort";
			case 123: return "Edge";
			case 124: return "Effect Browser";
			case 125: return "Flags";
			case 126: return "Frame";
			case 127: return "Games";
			case 128: return "Kaleidoscope";
			case 129: return "Maze";
			case 130: return "Mosaic";
			case 131: return "Painting";
			case 132: return "Polaroid Madness";
			case 133: return "Reflection";
			case 134: return "Render";
			case 135: return "Repeat Last Action";
			case 136: return "Special Effects";
			case 137: return "Stylize";
			case 138: return "Tessellation";
			case 139: return "Texture";
			case 140: return "Two Colors";
			case 141: return "Typographic Effects";
			case 142: return "Ultimate Fractal";
			case 143: return "Clear List";
			case 144: return "Close";
			case 145: return "Close All";
			case 146: return "Close All But This";
			case 147: return "Open Containing Folder";
			case 148: return "Delete";
			case 149: return "Exit";
			case 150: return "File Format Associations";
			case 151: return "GIF Quality";
			case 152: return "JPG Quality";
			case 153: return "New";
			case 154: return "Open";
			case 155: return "Page Setup";
			case 156: return "Print";
			case 157: return "Print Preview";
			case 158: return "Recent Files";
			case 159: return "Save";
			case 160: return "Save As";
			case 161: return "Save Image";
			case 162: return "Save Parameters";
			case 163: return "Webcam Snapshot";
			case 164: return "Check All";
			case 165: return "Clear List";
			case 166: return "Examples";
			case 167: return "Remove";
			case 168: return "Uncheck All";
			case 169: return "Favorites and History";
			case 170: return "Menu bar";
			case 171: return "Palettes";
			case 172: return "Shortcut and Function Keys";
			case 173: return "Status Bar";
			case 174: return "Toolbars";
			case 175: return "Using Preview Windows";
			case 176: return "About";
			case 177: return "About Plotmaker Graphing";
			case 178: return "About Pop Art Booth";
			case 179: return "About Pop Art Studio";
			case 180: return "About Ultimate Fractal";
			case 181: return "About Word Artist";
			case 182: return "Enter Registration Key";
			case 183: return "Index and Search";
			case 184: return "Language";
			case 185: return "Online Help File";
			case 186: return "Order";
			case 187: return "Add a Template to my Image";
			case 188: return "Add a Text Balloon to my Image";
			case 189: return "Apply Effects to a Raster Layer";
			case 190: return "Automatically correct red eyes";
			case 191: return "Create a Collage";
			case 192: return "Create a Color Accent";
			case 193: return "Create a Pop Art Image";
			case 194: return "Create a Vector Logo";
			case 195: return "Create an animated Gif";
			case 196: return "Create Polygons and Beziers";
			case 197: return "Crop an Image";
			case 198: return "Draw Text along a Path";
			case 199: return "Make Selections";
			case 200: return "Move Pixels in a Raster Layer";
			case 201: return "Open, edit and save files and layers in Adobe Photoshop (PSD) format";
			case 202: return "The 'Little Boy' Pop Art Tutorial";
			case 203: return "Use Andy Warhol Batch Conversion";
			case 204: return "Use Pop Art Booth";
			case 205: return "Use the Text Art Tool";
			case 206: return "Use the Tween command";
			case 207: return "Work with Layers";
			case 208: return "Advanced Multiply";
			case 209: return "Canvas Size";
			case 210: return "Color Count";
			case 211: return "Content-Aware Scale";
			case 212: return "Crop non rectangular selection";
			case 213: return "Crop to Selection";
			case 214: return "Drop Shadow";
			case 215: return "Duplicate";
			case 216: return "Fill";
			case 217: return "Flip";
			case 218: return "Gallery Wrap";
			case 219: return "Multiply";
			case 220: return "Offset";
			case 221: return "Print Size";
			case 222: return "Properties";
			case 223: return "Resize";
			case 224: return "Rotate";
			case 225: return "Split";
			case 226: return "Watermark";
			case 227: return "Apply to Background";
			case 228: return "Bring to Front";
			case 229: return "Copy";
			case 230: return "Delete";
			case 231: return "Delete Group";
			case 232: return "Duplicate";
			case 233: return "Flatten Image";
			case 234: return "Hide All";
			case 235: return "Hide Layer";
			case 236: return "Layer Basics";
			case 237: return "Layer Name";
			case 238: return "Layer Name and Visibility";
			case 239: return "Merge Down";
			case 240: return "Merge Group";
			case 241: return "Merge Visible";
			case 242: return "Move Down";
			case 243: return "Move Up";
			case 244: return "New";
			case 245: return "Opacity";
			case 246: return "Paste";
			case 247: return "Properties";
			case 248: return "Send to Back";
			case 249: return "Show All";
			case 250: return "Show Layer";
			case 251: return "Thumbnail Size";
			case 252: return "Add to Favorites";
			case 253: return "Colors";
			case 254: return "Delete All Favorites";
			case 255: return "Delete Favorite";
			case 256: return "Download Favorites";
			case 257: return "Edit Gradient";
			case 258: return "Open Gradient";
			case 259: return "Organize Favorites";
			case 260: return "Predefined Gradients";
			case 261: return "Random Colors";
			case 262: return "View Favorites and History";
			case 263: return "Buddha (1)";
			case 264: return "Buddha (2)";
			case 265: return "Coca Cola";
			case 266: return "Dots";
			case 267: return "Elvis (1)";
			case 268: return "Elvis (2)";
			case 269: return "Elvis (3)";
			case 270: return "Halftone";
			case 271: return "Martini";
			case 272: return "Neon Art";
			case 273: return "Neon Glow n x n";
			case 274: return "Panels";
			case 275: return "Pop Art Girls";
			case 276: return "Robert Rauschenberg";
			case 277: return "Roy Lichtenstein";
			case 278: return "The Endless Summer";
			case 279: return "Tom Slaughter";
			case 280: return "Whisky A Go Go";
			case 281: return "Yes We Can";
			case 282: return "Clear Image";
			case 283: return "Clip Art Selection";
			case 284: return "Deselect / Apply";
			case 285: return "Ellipse";
			case 286: return "Erase Selected Pixels";
			case 287: return "Expand / Contract Selection";
			case 288: return "Invert";
			case 289: return "Lasso";
			case 290: return "Magic Wand";
			case 291: return "Move Selection";
			case 292: return "Open Points";
			case 293: return "Polygon";
			case 294: return "Rectangle";
			case 295: return "Rotate Selection";
			case 296: return "Save Points";
			case 297: return "Scale Selection";
			case 298: return "Select All";
			case 299: return "Selection Brush";
			case 300: return "Text Selection";
			case 301: return "Transform into Curve";
			case 302: return "Dingbats";
			case 303: return "Draw along Ellipse";
			case 304: return "Draw along Path";
			case 305: return "Spiral Text";
			case 306: return "Symbol";
			case 307: return "Text";
			case 308: return "Text Art";
			case 309: return "Batch Conversion";
			case 310: return "Brush";
			case 311: return "Clip Art";
			case 312: return "Clone Stamp Tool";
			case 313: return "Color Palette";
			case 314: return "Color Selection";
			case 315: return "Colors";
			case 316: return "Distort";
			case 317: return "Eraser";
			case 318: return "Plotmaker Graphing";
			case 319: return "Gradient";
			case 320: return "Line";
			case 321: return "Line Style";
			case 322: return "Magic Pen";
			case 323: return "Measure";
			case 324: return "Move Pixels";
			case 325: return "Paint Bucket";
			case 326: return "Pan";
			case 327: return "Path";
			case 328: return "Pencil";
			case 329: return "Red-eye Removal";
			case 330: return "Retouch";
			case 331: return "Shapes";
			case 332: return "Symmetric Shape";
			case 333: return "Axes";
			case 334: return "Default values";
			case 335: return "Derivative";
			case 336: return "Full screen";
			case 337: return "Grid";
			case 338: return "Grid Properties";
			case 339: return "Histogram";
			case 340: return "Legend";
			case 341: return "Magnifier";
			case 342: return "Multiples of Pi";
			case 343: return "Next Image";
			case 344: return "Options";
			case 345: return "Preview in Browser";
			case 346: return "Previous image";
			case 347: return "Refresh";
			case 348: return "Rulers";
			case 349: return "Slide Show";
			case 350: return "Snap to Grid";
			case 351: return "Status Bar";
			case 352: return "Toolbars";
			case 353: return "Units";
			case 354: return "Window";
			case 355: return "Zoom";
			case 356: return "Zoom in the X-Axis";
			case 357: return "Zoom in the Y-Axis";
			case 358: return "Zoom out the X-Axis";
			case 359: return "Zoom out the Y-Axis";
			case 360: return "Add Noise";
			case 361: return "Despeckle";
			case 362: return "Edge Preserving Smooth";
			case 363: return "Median";
			case 364: return "Channel Filtering";
			case 365: return "Export All Frames";
			case 366: return "Export to Animated GIF";
			case 367: return "Export to AVI";
			case 368: return "Export to Flash";
			case 369: return "Large";
			case 370: return "Medium";
			case 371: return "Small";
			case 372: return "Blue";
			case 373: return "Cyan";
			case 374: return "Gradient Colorization";
			case 375: return "Green";
			case 376: return "Hue";
			case 377: return "Magenta";
			case 378: return "Red";
			case 379: return "Yellow";
			case 380: return "Bevel Edges";
			case 381: return "Cube";
			case 382: return "Map Image to 3D Object";
			case 383: return "Photobend";
			case 384: return "Photofold";
			case 385: return "Random 3D Object";
			case 386: return "Black Pencil";
			case 387: return "Clip Art Cut Out (1)";
			case 388: return "Clip Art Cut Out (2)";
			case 389: return "Color Accent";
			case 390: return "Disco Lights";
			case 391: return "Glow";
			case 392: return "Graffiti";
			case 393: return "Neon Glow";
			case 394: return "Photo Mosaic (Simple)";
			case 395: return "Posterize";
			case 396: return "Psychedelic";
			case 397: return "Sketch";
			case 398: return "Solarize";
			case 399: return "Stained Glass";
			case 400: return "Street Art Stencil";
			case 401: return "Threshold Lines";
			case 402: return "Urban Ink";
			case 403: return "User Defined";
			case 404: return "Motion Blur";
			case 405: return "Radial Blur";
			case 406: return "Spin Blur";
			case 407: return "Zoom Blur";
			case 408: return "Collage of Hanging Polaroids";
			case 409: return "Film Strips";
			case 410: return "Galatea Collage";
			case 411: return "Photo Collage";
			case 412: return "Picture Wall Collage";
			case 413: return "Postage Stamps";
			case 414: return "Shape Collage";
			case 415: return "Stamp Sheets";
			case 416: return "Grayscale";
			case 417: return "Holga";
			case 418: return "Holga (1)";
			case 419: return "Holga (2)";
			case 420: return "Invert";
			case 421: return "Invert Lightness";
			case 422: return "Reduce Colors";
			case 423: return "Replace Color";
			case 424: return "Rotate Color Channels";
			case 425: return "Sepia";
			case 426: return "Swap Color Channels";
			case 427: return "Brick Wall";
			case 428: return "Checkerboard";
			case 429: return "Circles";
			case 430: return "Colored Circles";
			case 431: return "Fifties";
			case 432: return "Honeycomb";
			case 433: return "Lines";
			case 434: return "Maze";
			case 435: return "Random Sized Dots";
			case 436: return "Rays";
			case 437: return "Rectangles";
			case 438: return "Retro Circles";
			case 439: return "Retro Pop Circles (1)";
			case 440: return "Retro Pop Circles (2)";
			case 441: return "Retro Pop Squares";
			case 442: return "Retro Squares";
			case 443: return "Techno Dots";
			case 444: return "Techno Squares";
			case 445: return "Waves";
			case 446: return "Bend Image";
			case 447: return "Bulge";
			case 448: return "Curled Page";
			case 449: return "Curls";
			case 450: return "Flag";
			case 451: return "Fold";
			case 452: return "Glass";
			case 453: return "Inside Out";
			case 454: return "Pixelate";
			case 455: return "Polar Coordinates";
			case 456: return "Polar Inversion";
			case 457: return "Ripple";
			case 458: return "Shift";
			case 459: return "Skew";
			case 460: return "Spherize";
			case 461: return "Swirl";
			case 462: return "Timewarp";
			case 463: return "Twist";
			case 464: return "Waves";
			case 465: return "Contour";
			case 466: return "Glowing Edges";
			case 467: return "Laplace";
			case 468: return "Outline";
			case 469: return "Sobel";
			case 470: return "Canny";
			case 471: return "Australia";
			case 472: return "Canada";
			case 473: return "Flag as background";
			case 474: return "Flags";
			case 475: return "Germany";
			case 476: return "United Kingdom";
			case 477: return "United States";
			case 478: return "Brush";
			case 479: return "Circles";
			case 480: return "Effect";
			case 481: return "Image";
			case 482: return "Meander";
			case 483: return "Outside Frame";
			case 484: return "Party";
			case 485: return "Picture Frame";
			case 486: return "Radial Stripes";
			case 487: return "Rectangles";
			case 488: return "Squares";
			case 489: return "Stripes";
			case 490: return "Vignette";
			case 491: return "Lego Mosaic";
			case 492: return "Ministeck Mosaic";
			case 493: return "Puzzle";
			case 494: return "Sliding Puzzle";
			case 495: return "Tetris";
			case 496: return "Kaleidoscope (30\u00b0)";
			case 497: return "Kaleidoscope (45\u00b0)";
			case 498: return "Kaleidoscope (60\u00b0)";
			case 499: return "Kaleidoscope (double)";
			case 500: return "Kaleidoscope Pattern";
			case 501: return "Random Kaleidoscope";
			case 502: return "Seamless Tile";
			case 503: return "Arcade Style";
			case 504: return "Hexagon Maze";
			case 505: return "Maze from Clip Art";
			case 506: return "Maze from Image";
			case 507: return "Maze Generator";
			case 508: return "Pac-Man";
			case 509: return "Tank Battalion";
			case 510: return "Clip Art Mosaic";
			case 511: return "Photo Mosaic";
			case 513: return "Cubism";
			case 514: return "Impressionism";
			case 515: return "Klee";
			case 516: return "Mondriaan";
			case 517: return "Mondriaan Mosaic";
			case 518: return "Oil Painting";
			case 519: return "Pointillism";
			case 520: return "Salvador Dali - Galatea of the Spheres";
			case 521: return "Victor Vasarely - Tridem K";
			case 522: return "Big Picture";
			case 523: return "Droste Effect";
			case 524: return "Hanging Polaroids";
			case 525: return "Insert Image As Bended Photo";
			case 526: return "Insert Image As Polaroid";
			case 527: return "Polaroid";
			case 528: return "Single Photo Collage";
			case 529: return "Stack of Polaroids";
			case 530: return "Vintage Polaroid Effect (1)";
			case 531: return "Vintage Polaroid Effect (2)";
			case 532: return "Mirror";
			case 533: return "Tile Reflection";
			case 534: return "Water Reflection";
			case 535: return "Wet Floor Reflection";
			case 536: return "Blood Splatters";
			case 537: return "Canvas";
			case 538: return "Clouds";
			case 539: return "Cubic Mandelbrot Fractal";
			case 540: return "Earth";
			case 541: return "Fire";
			case 542: return "Mars";
			case 543: return "Moon";
			case 544: return "Newton Fractal";
			case 545: return "Quartic Mandelbrot Fractal";
			case 546: return "Rain";
			case 547: return "Rainbow";
			case 548: return "Random Image";
			case 549: return "Random Shape";
			case 550: return "Sand";
			case 551: return "Snow";
			case 552: return "Stars";
			case 553: return "Universe";
			case 554: return "Water Drop";
			case 555: return "Water Drops";
			case 556: return "Background of Dollar Bills";
			case 557: return "Blueprint";
			case 558: return "Clouds Portrait";
			case 559: return "Disco Ball";
			case 560: return "Dollar Bill";
			case 561: return "Dollar Bills in a Circle";
			case 562: return "Droste Effect";
			case 563: return "Fade To Effect";
			case 564: return "Money Sky";
			case 565: return "Movie";
			case 566: return "Night Vision";
			case 567: return "Old Photo";
			case 568: return "Out of Bounds";
			case 569: return "Photos in the Sky";
			case 570: return "Sands of Time";
			case 571: return "The Matrix";
			case 572: return "Tilt-Shift";
			case 573: return "Broken Glass";
			case 574: return "Extrude";
			case 575: return "Frosted Glass";
			case 576: return "Image on Fire";
			case 577: return "Shatter";
			case 578: return "Smooth";
			case 579: return "Star Lens Filter";
			case 580: return "Wind";
			case 581: return "Hexagons";
			case 582: return "M.C. Escher";
			case 583: return "Meander";
			case 584: return "Squares";
			case 585: return "Triangles";
			case 586: return "Emboss";
			case 587: return "Engraved";
			case 588: return "Mosaic Tiles";
			case 589: return "Painting on a Cracked Wall";
			case 590: return "Relief Map";
			case 591: return "Seamless Background";
			case 592: return "Seamless Tile";
			case 593: return "Texture";
			case 594: return "Wave Engraving";
			case 595: return "Woven Photo";
			case 596: return "Burkes Dithering";
			case 597: return "Dithering";
			case 598: return "Dots";
			case 599: return "Error Diffusion";
			case 600: return "Floyd-Steinberg Dithering";
			case 601: return "Ordered Dithering";
			case 602: return "Squares";
			case 603: return "Stucki Dithering";
			case 604: return "Threshold";
			case 605: return "Ascii Art";
			case 606: return "Grammy Art";
			case 607: return "Sky Writing";
			case 608: return "Typo Effect";
			case 609: return "Animation";
			case 610: return "Button";
			case 611: return "File";
			case 612: return "Logo";
			case 613: return "Opening Images";
			case 614: return "Speech Bubble";
			case 615: return "Template Library";
			case 616: return "Deutsch";
			case 617: return "English";
			case 618: return "Espa\u00f1ol";
			case 619: return "Fran\u00e7ais";
			case 620: return "Italiano";
			case 621: return "Nederlands";
			case 622: return "Polski";
			case 623: return "Portugu\u00eas";
			case 624: return "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
			case 625: return "\u65e5\u672c\u8a9e";
			case 626: return "Flip horizontal";
			case 627: return "Flip vertical";
			case 628: return "Rotate 180\u00b0";
			case 629: return "Rotate 270\u00b0";
			case 630: return "Rotate 90\u00b0";
			case 631: return "Rotate by angle";
			case 632: return "New Group";
			case 633: return "New Raster Layer";
			case 634: return "New Vector Layer";
			case 635: return "Background layer";
			case 636: return "Copy and Paste";
			case 637: return "Groups";
			case 638: return "Layer Opacity";
			case 639: return "Raster layers";
			case 640: return "Showing and hiding layers";
			case 641: return "Vector layers";
			case 642: return "1/8 Sphere1";
			case 643: return "1/8 Sphere2";
			case 644: return "1/8 Sphere3";
			case 645: return "1/8 Sphere4";
			case 646: return "Cone1";
			case 647: return "Cone2";
			case 648: return "Cube1";
			case 649: return "Cube2";
			case 650: return "Cube3";
			case 651: return "Cube4";
			case 652: return "Cylinder1";
			case 653: return "Cylinder2";
			case 654: return "Prism1";
			case 655: return "Prism2";
			case 656: return "Prism3";
			case 657: return "Prism4";
			case 658: return "Pyramid";
			case 659: return "Sphere";
			case 660: return "Gradient";
			case 661: return "Hue Variation";
			case 662: return "Animation";
			case 663: return "Colors";
			case 664: return "History";
			case 665: return "Images";
			case 666: return "Layers";
			case 667: return "Navigator";
			case 668: return "Paste Properties";
			case 669: return "Selection";
			case 670: return "Tool Options";
			case 671: return "Basic";
			case 672: return "Hue";
			case 673: return "Hue Shift";
			case 674: return "Neon Art";
			case 675: return "Neon Glow";
			case 676: return "Psychedelic";
			case 677: return "Threshold";
			case 678: return "Pop Art Girls - Pops";
			case 679: return "Pop Art Girls - Lemon";
			case 680: return "Pop Art Girls - Red";
			case 681: return "Ace Ruminations";
			case 682: return "Jap Ruminations";
			case 683: return "John Ruminations";
			case 684: return "Bezier";
			case 685: return "Polygon";
			case 686: return "Polyline";
			case 687: return "Adirondack Chair";
			case 688: return "Camera";
			case 689: return "Nine Hats";
			case 690: return "Nine Watches";
			case 691: return "Suitcase";
			case 692: return "Effects";
			case 693: return "Standard";
			case 694: return "Text";
			case 695: return "Tools";
			case 696: return "Airbrush";
			case 697: return "Effect Brush";
			case 698: return "History Brush";
			case 699: return "Paintbrush";
			case 700: return "Splatter Brush";
			case 701: return "Add Clip Art";
			case 702: return "Clip Art Extra";
			case 703: return "Organize Clip Art";
			case 704: return "Burn Tool";
			case 705: return "Dodge Tool";
			case 706: return "Sponge Tool";
			case 707: return "Corner Pin";
			case 708: return "Liquify";
			case 709: return "Mesh Warp";
			case 710: return "Eraser";
			case 711: return "Magic Eraser";
			case 712: return "4-Color Gradient";
			case 713: return "Color and Texture";
			case 714: return "Conical Gradient";
			case 715: return "Gradient";
			case 716: return "Gradient Transparency";
			case 717: return "Multi Color Gradient";
			case 718: return "Clip Art Pen";
			case 719: return "Retro Pen";
			case 720: return "Tetris Pen";
			case 721: return "Color Palettes";
			case 722: return "Palette from Image";
			case 723: return "Palette Selection";
			case 724: return "Asymmetric";
			case 725: return "Bezier";
			case 726: return "Curve After";
			case 727: return "Curve Before";
			case 728: return "Cusp";
			case 729: return "Flip";
			case 730: return "Flip horizontal";
			case 731: return "Flip vertical";
			case 732: return "Insert Node";
			case 733: return "Line After";
			case 734: return "Line Before";
			case 735: return "Move Node";
			case 736: return "Node";
			case 737: return "Open Nodes";
			case 738: return "Polygon";
			case 739: return "Polyline";
			case 740: return "Remove Node";
			case 741: return "Save Nodes";
			case 742: return "Symmetric";
			case 743: return "Transform Polygon into Bezier";
			case 744: return "Blur Tool";
			case 745: return "Content-Aware Fill";
			case 746: return "Healing Brush";
			case 747: return "Sharpen Tool";
			case 748: return "Smudge Tool";
			case 749: return "Spot Healing Brush";
			case 750: return "3D Object";
			case 751: return "Circular Shape";
			case 752: return "Grid Lines";
			case 753: return "Multi Color Shape";
			case 754: return "Shape";
			case 755: return "Shapes and Patterns";
			case 756: return "2 - Points";
			case 757: return "3 - Points";
			case 758: return "4 - Points";
			case 759: return "N - Pointed Cross";
			case 760: return "N - Pointed Star";
			case 761: return "N - Sided Polygon";
			case 762: return "Transform into Bezier";
			case 763: return "Transform into Polygon";
			case 764: return "Transform into Selection";
			case 765: return "Default Values";
			case 766: return "Help";
			case 767: return "Navigate";
			case 768: return "Opacity";
			case 769: return "Open Effect Settings";
			case 770: return "Random Values";
			case 771: return "Save Effect Settings";
			case 772: return "Split Window";
			case 773: return "500%";
			case 774: return "1000%";
			case 775: return "3000%";
			case 776: return "Hide";
			case 777: return "Effects";
			case 778: return "Standard";
			case 779: return "Text";
			case 780: return "Centimeter";
			case 781: return "Inch";
			case 782: return "Pixel";
			case 783: return "Animation";
			case 784: return "Fit to window";
			case 785: return "Zoom 100%";
			case 786: return "Zoom in";
			case 787: return "Zoom out";
			case 788: return "Fit to window";
			case 789: return "Flash";
			case 790: return "Help";
			case 791: return "Properties";
			case 792: return "Sound";
			case 793: return "Zoom 100%";
			case 794: return "Cream";
			case 795: return "Iggy Pop";
			case 796: return "The Animals";
			case 797: return "The Beach Boys";
			case 798: return "Them";
			case 799: return "Van Morrison";
			case 800: return "Use a color to fill the interior of a shape or an area of the image.";
			case 801: return "Use a multi color gradient to fill the interior of a shape or an area of the image.";
			case 802: return "Use a pattern to fill the interior of a shape or an area of the image.";
			case 803: return "Use an image to fill the interior of a shape or an area of the image.";
			case 804: return "Move palette down";
			case 805: return "Move palette up";
			case 806: return "New Color Palette";
			case 807: return "Open Adobe Swatch Exchange (ASE) file";
			case 808: return "Open Color Palettes as XML file";
			case 809: return "Random Color Palette";
			case 810: return "Reload Color Palettes";
			case 811: return "Remove palette";
			case 812: return "Save all Color Palettes as XML file";
			case 813: return "Save as Adobe Swatch Exchange (ASE) file";
			case 814: return "Party - Image Colors";
			case 815: return "Party - Random Colors";
			case 816: return "Party - Two Colors";
			case 817: return "Close";
			case 818: return "Grow";
			case 819: return "Move";
			case 820: return "Push Left";
			case 821: return "Rotate";
			case 822: return "Shrink";
			case 823: return "Capturing Images from the Computer Screen";
			case 824: return "Drag and Drop Images";
			case 825: return "Opening Existing Images";
			case 826: return "Pop Art Studio (PAS) file format";
			case 827: return "RGB \u2192 BGR";
			case 828: return "RGB \u2192 BRG";
			case 829: return "RGB \u2192 GBR";
			case 830: return "RGB \u2192 GRB";
			case 831: return "RGB \u2192 RBG";
			case 832: return "Adjust";
			case 833: return "Andy Warhol";
			case 834: return "Animation";
			case 835: return "Apply";
			case 836: return "Apply as new Raster Layer";
			case 837: return "Apply as new Vector Layer";
			case 838: return "Apply to Background";
			case 839: return "Apply to Raster Layer";
			case 840: return "Background";
			case 841: return "BlackMask";
			case 842: return "Cancel";
			case 843: return "Chrome";
			case 844: return "Convert to Raster Layer";
			case 845: return "Darken";
			case 846: return "Edit";
			case 847: return "Effect";
			case 848: return "Effects";
			case 849: return "File";
			case 850: return "Functions";
			case 851: return "Getting to know the program";
			case 852: return "Help";
			case 853: return "How Do I";
			case 854: return "Image";
			case 855: return "Layer Background";
			case 856: return "Layers";
			case 857: return "Miscallenous";
			case 858: return "New Layers Visible in All Frames";
			case 859: return "None";
			case 860: return "Null";
			case 861: return "Open Folder";
			case 862: return "Options";
			case 863: return "Pop Art";
			case 864: return "Pop Art Booth";
			case 865: return "Selection";
			case 866: return "Shadow";
			case 867: return "Shadow Properties";
			// 868 has no return and falls through, so it shares the text of 869.
			case 868:
			case 869: return "Text";
			case 870: return "Tools";
			case 871: return "Transform Polygon into Bezier";
			case 872: return "Transition";
			case 873: return "View";
			case 874: return "Abstract Background";
			case 875: return "Aboriginal Art";
			case 876: return "Pop Art Background";
			case 877: return "Banksy";
			case 878: return "Vectorize Image";
			case 879: return "Vector Pop Art";
			case 880: return "Pop Art Background 1";
			case 881: return "Pop Art Background 2";
			case 882: return "Pop Art Background 3";
			case 883: return "Triple Elvis, 1964";
			case 884: return "Bohemian Rhapsody";
			default: return "";
		}
	}
	
	/**
	 * Convenience overload that passes a null Context. Types whose constructors take a Context,
	 * such as Text and SpeechBubble, receive null through this path.
	 */
	public static ImageEffect create(EffectType effectType, int index, Bitmap bitmap) 
	{
		return create(null, effectType, index, bitmap);
	}

	/**
	 * Factory from EffectType to concrete subclass. Constructors that take a bitmap are given the
	 * shared ImageCache.resultBitmap. Branches are tried top to bottom and the first match wins.
	 * Callers must handle null, which comes back for None, for a type with no mapping, or when a
	 * constructor throws.
	 */
	public static ImageEffect create(Context context, EffectType effectType, int index, Bitmap inBitmap)
	{
		// Returns before the try block, so None never reaches the ordinal switch.
		if (effectType == EffectType.None) return null;
		
		ImageEffect result = null;
		
		try
		{
			     if (effectType == EffectType.AddNoise) result = new NoiseAdjust();
			else if (effectType == EffectType.BevelEdges) result = new BevelEdgesFilter(ImageCache.resultBitmap);
			else if (effectType == EffectType.BigPicture) result = new BigPictureEffect(ImageCache.resultBitmap);
			else if (effectType == EffectType.BrightnessContrast) result = new BrightnessContrastAdjust();
			else if (effectType == EffectType.BrooklynBridge1) result = new BrooklynBridge1Filter();
			else if (effectType == EffectType.BrooklynBridge2) result = new BrooklynBridge2Filter();
			else if (effectType == EffectType.BrooklynBridge3) result = new WarholGridFilter();
			else if (effectType == EffectType.Brush) result = new BrushTool(ImageCache.resultBitmap);
			else if (effectType == EffectType.CanvasSize) result = new CanvasSizeFilter();
			else if (effectType == EffectType.Che) result = new CheFilter();
			else if (effectType == EffectType.Checkerboard) result = new CheckerboardEffect();
			else if (effectType == EffectType.Circle) result = new RoundCornerTool(effectType);
			else if (effectType == EffectType.Circles) result = new CirclesEffect();
			else if (effectType == EffectType.Clouds) result = new FireEffect(effectType);
			else if (effectType == EffectType.CocaCola) result = new CocaColaFilter();
			else if (effectType == EffectType.CocaCola2) result = new app.zalleza.PopArt.CocaColaFilter();
			else if (effectType == EffectType.Collage) result = new CollageLayout();
			else if (effectType == EffectType.ColorAccent) result = new EffectBrushTool(ImageCache.resultBitmap, effectType);
			else if (effectType == EffectType.ColoredCircles) result = new ColoredSquaresEffect(effectType);
			else if (effectType == EffectType.Colorize) result = new ColorizeFilter();
			else if (effectType == EffectType.ColorizeMe) result = new RandomTilesFilter();
			else if (effectType == EffectType.Cone) result = new ConeFilter();
			else if (effectType == EffectType.ConicalGradient) result = new ConicalGradientTool();
			else if (effectType == EffectType.Cube) result = new CubeFilter();
			else if (effectType == EffectType.Curls) result = new CurlsEffect();
			else if (effectType == EffectType.CyanMagentaYellowKey) result = new CmykAdjust();
			else if (effectType == EffectType.DollarSign) result = new DollarSignFilter();
			else if (effectType == EffectType.Dots) result = new DotsEffect();
			else if (effectType == EffectType.DropShadow) result = new DropShadowFilter();
			else if (effectType == EffectType.EdgePreservingBlur) result = new EdgePreservingBlur();
			else if (effectType == EffectType.Effectbrush) result = new EffectBrushTool(ImageCache.resultBitmap, effectType);
			else if (effectType == EffectType.Emboss) result = new EmbossEffect();
			else if (effectType == EffectType.Eraser) result = new EraserTool(ImageCache.resultBitmap);
			else if (effectType == EffectType.Extrude) result = new ExtrudeEffect(ImageCache.resultBitmap);
			else if (effectType == EffectType.Fifties) result = new FiftiesPattern();
			else if (effectType == EffectType.FileInsert) result = new ImageLayer(effectType);
			else if (effectType == EffectType.FileNew) result = new NewFileAction();
			else if (effectType == EffectType.Fire) result = new FireEffect(effectType);
			else if (effectType == EffectType.FourColorGradient) result = new FourColorGradientTool();
			else if (effectType == EffectType.Frame) result = new FrameEffect();
			else if (effectType == EffectType.FrostedGlass) result = new FrostedGlassEffect();
			else if (effectType == EffectType.Galatea) result = new GalateaEffect();
			else if (effectType == EffectType.GammaCorrection) result = new GammaAdjust();
			else if (effectType == EffectType.GaussianBlur) result = new GaussianBlur();
			else if (effectType == EffectType.Glass) result = new GlassEffect();
			else if (effectType == EffectType.Glow) result = new GlowAdjust(effectType);
			else if (effectType == EffectType.Grayscale) result = new GrayscaleFilter();
			else if (effectType == EffectType.Grid) result = new GridTool();
			else if (effectType == EffectType.Guns) result = new GunsFilter();
			else if (effectType == EffectType.HSLCorrection) result = new HslAdjust();
			else if (effectType == EffectType.Holga1Right) result = new HolgaRightFilter(effectType);
			else if (effectType == EffectType.Holga2Right) result = new HolgaRightFilter(effectType);
			else if (effectType == EffectType.Holga1Left) result = new HolgaLeftFilter(effectType);
			else if (effectType == EffectType.Holga2Left) result = new HolgaLeftFilter(effectType);
			else if (effectType == EffectType.Honeycomb) result = new HoneycombPattern();	
			else if (effectType == EffectType.ImageFill) result = new ImageFillTool();
			else if (effectType == EffectType.InsideOut) result = new InsideOutEffect();
			else if (effectType == EffectType.Invert) result = new InvertFilter();
			else if (effectType == EffectType.InvertLuminance) result = new InvertLuminanceFilter();
			else if (effectType == EffectType.Line) result = new LineTool(ImageCache.resultBitmap);
			else if (effectType == EffectType.Mao) result = new MaoFilter();
			else if (effectType == EffectType.Marilyn) result = new MarilynFilter();
			else if (effectType == EffectType.Martini) result = new MartiniFilter();
			else if (effectType == EffectType.Mercedes) result = new MercedesFilter();
			else if (effectType == EffectType.Minecraft) result = new MinecraftFilter();
			else if (effectType == EffectType.Mirror) result = new MirrorEffect();
			else if (effectType == EffectType.Mondriaan) result = new MondriaanFilter();
			else if (effectType == EffectType.MondriaanMosaic) result = new MondriaanMosaicFilter(ImageCache.resultBitmap);
			else if (effectType == EffectType.MotionBlur) result = new MotionBlur();
			else if (effectType == EffectType.Multiply) result = new TileFilter();
			else if (effectType == EffectType.NeonGlow) result = new GlowAdjust(effectType);
			else if (effectType == EffectType.NeonGlow2) result = new NeonGlowTilesFilter();
			else if (effectType == EffectType.OilPainting) result = new OilPaintingEffect();
			else if (effectType == EffectType.Opacity) result = new OpacityAdjust();
			else if (effectType == EffectType.OpArt) result = new OpArtPattern();
			else if (effectType == EffectType.OutsideFrame) result = new OutsideFrameFilter();
			else if (effectType == EffectType.Pencil) result = new PencilTool(ImageCache.resultBitmap);
			else if (effectType == EffectType.Pixelate) result = new PixelateEffect(ImageCache.resultBitmap);
			else if (effectType == EffectType.PolarInversion) result = new PolarInversionEffect();
			else if (effectType == EffectType.PolaroidPhoto) result = new PolaroidPhotoEffect();
			else if (effectType == EffectType.PolaroidDrosteEffect) result = new PolaroidDrosteEffect();
			else if (effectType == EffectType.PolaroidStack) result = new PolaroidStackEffect(ImageCache.resultBitmap);
			else if (effectType == EffectType.Polygon) result = new PolygonTool(ImageCache.resultBitmap);
			else if (effectType == EffectType.Polyline) result = new PolylineTool(ImageCache.resultBitmap);
			else if (effectType == EffectType.PopArtGirls) result = new PopArtGirlsFilter();
			else if (effectType == EffectType.Posterize) result = new PosterizeFilter();
			else if (effectType == EffectType.Psychedelic) result = new PsychedelicEffect();
			else if (effectType == EffectType.RandomSizedDots) result = new RandomDotsPattern();
			else if (effectType == EffectType.Rays) result = new PatternFilter();
			else if (effectType == EffectType.RedGreenBlue) result = new RedGreenBlueAdjust();
			else if (effectType == EffectType.ReliefMap) result = new ReliefMapEffect();
			else if (effectType == EffectType.Resize) result = new ResizeFilter();
			else if (effectType == EffectType.RetroPopCircles1) result = new ColoredSquaresEffect(effectType);
			else if (effectType == EffectType.Ripple) result = new RippleEffect();
			else if (effectType == EffectType.RotateColors) result = new RotateColorsFilter();
			else if (effectType == EffectType.RoundCorner) result = new RoundCornerTool(effectType);
			else if (effectType == EffectType.Sachiko1) result = new PosterFilter(effectType);
			else if (effectType == EffectType.Sachiko2) result = new PosterFilter(effectType);
			else if (effectType == EffectType.Sand) result = new SandsOfTimeEffect(effectType);
			else if (effectType == EffectType.SandsOfTime) result = new SandsOfTimeEffect(effectType);
			else if (effectType == EffectType.Selection) result = new CropTool();
			else if (effectType == EffectType.SelfPortrait2) result = new SelfPortraitFilter();
			else if (effectType == EffectType.Sepia) result = new SepiaFilter();
			else if (effectType == EffectType.ShapeCutout) result = new CutoutShape();
			else if (effectType == EffectType.Sharpen) result = new SharpenAdjust();
			else if (effectType == EffectType.Shatter) result = new ShatterEffect();
			else if (effectType == EffectType.SinglePhotoCollage) result = new CollageEffect(ImageCache.resultBitmap, effectType);
			else if (effectType == EffectType.Solarize) result = new SolarizeFilter();
			else if (effectType == EffectType.SlidingPuzzle) result = new SlidingPuzzle(ImageCache.resultBitmap);
			else if (effectType == EffectType.SnapshotFocus) result = new CollageEffect(ImageCache.resultBitmap, effectType);
			else if (effectType == EffectType.Snow) result = new SnowEffect();
			else if (effectType == EffectType.SpeedSkater1) result = new SpeedSkater1Filter();
			else if (effectType == EffectType.Sphere) result = new SphereFilter();
			else if (effectType == EffectType.SpinBlur) result = new SpinBlur();
			else if (effectType == EffectType.StainedGlass) result = new StainedGlassEffect(ImageCache.resultBitmap);
			else if (effectType == EffectType.Stars) result = new StarsEffect();
			else if (effectType == EffectType.Sticker) result = new ImageLayer(effectType);
			else if (effectType == EffectType.Stripes) result = new StripesPattern();
			else if (effectType == EffectType.Swirl) result = new SwirlEffect();
			else if (effectType == EffectType.TechnoDots) result = new TechnoDotsPattern();
			else if (effectType == EffectType.TenMarilyns) result = new TenMarilynsFilter();
			else if (effectType == EffectType.Threshold) result = new ThresholdEffect();
			else if (effectType == EffectType.TileReflection) result = new TileReflectionEffect();
			else if (effectType == EffectType.TimeWarp) result = new TimeWarpEffect();
			else if (effectType == EffectType.Twist) result = new TwistEffect();
			else if (effectType == EffectType.UnsharpMask) result = new GlowAdjust(effectType);
			else if (effectType == EffectType.UrbanInk) result = new UrbanInkEffect();
			else if (effectType == EffectType.Vignette) result = new VignetteEffect();
			else if (effectType == EffectType.WaterDrop) result = new WaterDropEffect();
			else if (effectType == EffectType.WaterDrops) result = new WaterDropsEffect();
			else if (effectType == EffectType.WaterReflection) result = new WaterReflectionEffect();
			else if (effectType == EffectType.WetFloorReflection) result = new WetFloorReflectionEffect();
			else if (effectType == EffectType.WovenPhoto) result = new WovenPhoto();
			else if (effectType == EffectType.YesWeCan) result = new YesWeCanFilter();
			else if (effectType == EffectType.ZoomBlur) result = new ZoomBlur();
				
			else if (effectType == EffectType.ClipArt1) result = new ClipArtShapeTool(effectType, ImageCache.resultBitmap);
			else if (effectType == EffectType.ClipArtOutline) result = new ClipArtShapeTool(effectType, ImageCache.resultBitmap);
			else if (effectType == EffectType.ClipArtShadow) result = new ClipArtShapeTool(effectType, ImageCache.resultBitmap);	
			else if (effectType == EffectType.ClipArtOutlineTool) result = new ClipArtShapeTool(effectType, ImageCache.resultBitmap);
			else if (effectType == EffectType.ClipArtD3Effect) result = new ClipArtShapeTool(effectType, ImageCache.resultBitmap);	
			else if (effectType == EffectType.ClipArtGlowEffect) result = new ClipArtShapeTool(effectType, ImageCache.resultBitmap);		
			else if (effectType == EffectType.ShapeShadow) result = new PresetShape(effectType, ImageCache.resultBitmap);
			else if (effectType == EffectType.ShapeOutline) result = new PresetShape(effectType, ImageCache.resultBitmap);
			else if (effectType == EffectType.ShapeOutlineTool) result = new PresetShape(effectType, ImageCache.resultBitmap);	
			else if (effectType == EffectType.ShapeD3Effect) result = new PresetShape(effectType, ImageCache.resultBitmap);
			else if (effectType == EffectType.ShapeGlowEffect) result = new PresetShape(effectType, ImageCache.resultBitmap);			
			else if (effectType == EffectType.ToolsMagicPen) result = new StampTool(ImageCache.resultBitmap, effectType);
			else if (effectType == EffectType.Shape) result = new PresetShape(effectType, ImageCache.resultBitmap);	
			else if (effectType == EffectType.Shape1) result = new PresetShape(effectType, ImageCache.resultBitmap);		
			else if (effectType == EffectType.SpeechBubble) result = new SpeechBubbleShape(context, effectType, ImageCache.resultBitmap);			
			
			else if (effectType == EffectType.FlipHorizontal) result = new OrientationFilter(effectType);
			else if (effectType == EffectType.FlipVertical) result = new OrientationFilter(effectType);
	
			else if (effectType == EffectType.Text) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);

			else if (effectType == EffectType.Gradient) result = new GradientTool(effectType);
			else if (effectType == EffectType.MCGradient) result = new GradientTool(effectType);
			else if (effectType == EffectType.MCGradientColorize) result = new GradientTool(effectType);
			else if (effectType == EffectType.RadialGradient) result = new GradientTool(effectType);

			else if (effectType == EffectType.TextStyle) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else if (effectType == EffectType.TextOutline) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else if (effectType == EffectType.TextShadow) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else if (effectType == EffectType.TextGlowEffect) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else if (effectType == EffectType.TextArt) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else if (effectType == EffectType.TextOutlineTool) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else if (effectType == EffectType.TextD3Effect) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else if (effectType == EffectType.TextGlowEffect) result = new TextShape(context, effectType, ImageCache.resultBitmap, index);
			else
			{
				// remaining types are mapped by their ordinal
				switch (effectType.ordinal())
				{
					// Reached only by types that no explicit branch above matched. The labels are
					// ordinals, so they depend on the declaration order of EffectType. Any type
					// listed both here and above is always built by the explicit branch.
					case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11:
					case 13: case 15: case 16: case 18: case 20: case 22: case 25: case 27: case 28:
					case 62: case 102: case 307: case 322: case 702: case 754:
						result = new StampTool(ImageCache.resultBitmap, effectType);
						break;
					case 37: case 374: case 715: case 717:
						result = new GradientTool(effectType);
						break;
					case 626: case 627: case 628: case 629: case 631:
						result = new RotateFilter();
						break;
					// Every unmapped type yields null, not an exception.
					default:
						result = null;
				}
			}
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
		}
			
		// A constructor that throws leaves result null, because the assignment never runs. The
		// exception itself is not rethrown.
		return result;
	}
	
	/**
	 * Short names for the first 45 ordinals. Every other type falls back to getDisplayName(). This
	 * is also keyed by ordinal and shifts if EffectType is reordered.
	 */
	public static String getCategoryName(ImageEffect.EffectType effectType)
	{
		switch (effectType.ordinal())
		{
			case 1: return "Circle";
			case 2: return "Circles";
			case 3: return "Clip Art";
			case 4:
			case 5:
			case 6: return "3D Effect";
			case 7:
			case 8:
			case 9: return "Glow Effect";
			case 10:
			case 11:
			case 12:
			case 13: return "Outline";
			case 14:
			case 15:
			case 16:
			case 17: return "Outline Effect";
			case 18:
			case 19:
			case 20:
			case 21: return "Shadow";
			case 22: return "ClipArt Background";
			case 23: return "Collage";
			case 24: return "Colorize Me";
			case 25: return "Cone";	
			case 26: return "Take a Picture";
			case 27: return "Insert Image";
			case 28: return "Open Image from URL";
			case 29: return "Share";
			case 30: return "Frame";
			case 31: return "Grid";
			case 32: return "Minecraft";
			case 33: return "Opacity";
			case 34: return "Op-Art";				
			case 35: return "Polygon";
			case 36: return "Polyline";	
			case 37: return "Radial Gradient";
			case 38: return "Round Corner";
			case 39: return "Speech Bubble";
			case 40: return "Style";		
			case 41: return "Shape Cutout";
			case 42: return "Snapshot Focus";
			case 43: return "Sticker";
			case 44: return "Valentine Stripes";
		}
		
		return getDisplayName(effectType);	
	}

	public String getCategory()
	{
		return getCategoryName(effectType);
	}
	
	/**
	 * Layout: version, mode, then every int, bool, color, slider and text slot in array order,
	 * then any extra colors. Every field, including the last, is followed by SEPARATOR. Null slots
	 * still take a field, so field positions stay fixed for parseParamArray().
	 */
	public String serialize()
	{
		String result = version + SEPARATOR + mode + SEPARATOR;
		
		for (int j = 0; j < intParameters.length; j++)
		{
			// Int slots save getValue(). Bool slots save "true" or "false". Color slots save the
			// packed color int. Slider slots save the selected index.
			result += (intParameters[j] == null ? NULL_ESCAPE : intParameters[j].getValue()) + SEPARATOR;
		}
		
		for (int j = 0; j < boolParameters.length; j++)
		{
			result += (boolParameters[j] == null ? NULL_ESCAPE : boolParameters[j].enabled) + SEPARATOR;
		}
		
		for (int j = 0; j < choiceParameters.length; j++)
		{
			result += (choiceParameters[j] == null ? NULL_ESCAPE : choiceParameters[j].getColor()) + SEPARATOR;
		}
		
		for (int j = 0; j < sliderParameters.length; j++)
		{
			result += (sliderParameters[j] == null ? NULL_ESCAPE : sliderParameters[j].getIndex()) + SEPARATOR;
		}
		
		for (int j = 0; j < textParameters.length; j++)
		{
			// An empty text is saved as NULL_ESCAPE. Loading that marker leaves the text slot
			// unchanged, so an emptied text does not come back as empty. Commas are replaced so
			// the text stays one field.
			result += (textParameters[j] == null || textParameters[j].getValue().length() == 0 ? 
					NULL_ESCAPE : textParameters[j].getValue().replace(SEPARATOR, COMMA_ESCAPE)) + SEPARATOR;
		}
		
		// The number of extra colors is not saved. A reader must have an extraParameters array of
		// the same length to stay aligned. Every entry must be non-null here, since getColor() is
		// called with no null check.
		if (extraParameters != null)
		{
			for (int j = 0; j < extraParameters.length; j++)
			{
				result += extraParameters[j].getColor() + SEPARATOR;
			}
		}
		
		return result;
	}
	
	/**
	 * The position in this array is the index used by createEffect(), getEffectType(),
	 * indexOfType() and getParamNames(). Reordering or inserting entries changes what any stored
	 * index selects.
	 */
	protected EffectType[] effectTypes = 
		new EffectType[] 
	    {
			EffectType.FourColorGradient, 
			EffectType.BrooklynBridge1, 
			EffectType.BrooklynBridge2, 
			EffectType.BrooklynBridge3,
			EffectType.Checkerboard, 
			EffectType.Circles, 
			EffectType.ClipArtBackground, 
			EffectType.ClipArt2,
			EffectType.Clouds,
			EffectType.CocaCola2,
			EffectType.ColoredCircles,
			EffectType.Colorize,
			EffectType.ConicalGradient,
			EffectType.Curls,
			EffectType.Dots,
			EffectType.EdgePreservingBlur,
			EffectType.Emboss,
			EffectType.Extrude,
			EffectType.ImageFill,
			EffectType.Fifties,
			EffectType.Fire,
			EffectType.FrostedGlass,
			EffectType.GaussianBlur,
			EffectType.Glass, 
			EffectType.Glow,
			EffectType.Gradient,
			EffectType.MCGradientColorize,
			EffectType.Grayscale,
			EffectType.Guns,
			EffectType.Holga1Right,
			EffectType.Holga1Left,
			EffectType.Holga2Right, 
			EffectType.Holga2Left, 
			EffectType.Honeycomb,
			EffectType.InsideOut,
			EffectType.Invert,
			EffectType.InvertLuminance,
			EffectType.Martini, 
			EffectType.Mirror,
			EffectType.Mondriaan,
			EffectType.MondriaanMosaic,
			EffectType.MotionBlur,
			EffectType.MCGradient,
			EffectType.NeonGlow,
			EffectType.OilPainting,
			EffectType.OpArt,
			EffectType.Pixelate,
			EffectType.PolarInversion,
			EffectType.PopArtGirls, 
			EffectType.Posterize, 
			EffectType.Psychedelic,
			EffectType.RadialGradient,
			EffectType.RandomSizedDots,
			EffectType.Rays,
			EffectType.ReliefMap,
			EffectType.RetroPopCircles1,
			EffectType.Ripple,
			EffectType.RotateColors,
			EffectType.Galatea, 
			EffectType.Sachiko1, 
			EffectType.Sachiko2, 
			EffectType.Sand,
			EffectType.SandsOfTime,
			EffectType.Sepia,
			EffectType.Sharpen,
			EffectType.Shatter,
			EffectType.SlidingPuzzle,
			EffectType.Snow,
			EffectType.Solarize,
			EffectType.SpeedSkater1,
			EffectType.SpinBlur,
			EffectType.Stars,
			EffectType.Stripes,
			EffectType.Swirl,
			EffectType.TechnoDots,
			EffectType.Threshold,
			EffectType.TimeWarp,
			EffectType.Twist,
			EffectType.UrbanInk,
			EffectType.ValentineStripes,
			EffectType.Vignette,
			EffectType.WaterDrops,
			EffectType.WovenPhoto,
			EffectType.YesWeCan,
			EffectType.ZoomBlur
	    };
	
	/**
	 * Brush-style tools. isDrawingTool() builds on this list, so a type added here also counts as
	 * a drawing tool.
	 */
	public static boolean isBrushTool(EffectType effectType)
	{
		return effectType == EffectType.Brush ||
				effectType == EffectType.Effectbrush ||
				effectType == EffectType.ColorAccent ||
				effectType == EffectType.Eraser ||
				effectType == EffectType.ToolsMagicPen;
	}
	
	public static boolean isClipArtTool(EffectType effectType)
	{
		return effectType == EffectType.ClipArt1 ||
				effectType == EffectType.ClipArtD3Effect ||
				effectType == EffectType.ClipArtGlowEffect ||
				effectType == EffectType.ClipArtOutline ||
				effectType == EffectType.ClipArtOutlineTool ||
				effectType == EffectType.ClipArtShadow;
	}
	
	/**
	 * Every brush tool, plus pencil, line, polyline and polygon.
	 */
	public static boolean isDrawingTool(EffectType effectType)
	{
		return ImageEffect.isBrushTool(effectType) || 
				effectType == EffectType.Pencil ||
				effectType == EffectType.Line ||
				effectType == EffectType.Polyline ||
				effectType == EffectType.Polygon;
	}
	
	public static boolean isShapeTool(EffectType effectType)
	{
		return effectType == EffectType.Shape1 ||
				effectType == EffectType.ShapeD3Effect ||
				effectType == EffectType.ShapeGlowEffect ||
				effectType == EffectType.ShapeOutline ||
				effectType == EffectType.ShapeOutlineTool ||
				effectType == EffectType.ShapeShadow;
	}
	
	public static boolean isSpeechBubbleTool(EffectType effectType)
	{
		return effectType == EffectType.SpeechBubble ||
				effectType == EffectType.SpeechBubbleOutline ||
				effectType == EffectType.SpeechBubbleShadow;
	}
	
	public static boolean isTextTool(EffectType effectType)
	{
		return effectType == EffectType.Text ||
				effectType == EffectType.TextStyle ||
				effectType == EffectType.TextOutline ||
				effectType == EffectType.TextShadow ||
				effectType == EffectType.TextOutlineTool ||
				effectType == EffectType.TextD3Effect ||
				effectType == EffectType.TextGlowEffect;
	}
	
	/**
	 * Saved as the first field and overwritten by parseParamArray(), so after a load it holds the
	 * saved value, not 1000.
	 */
	public int version = 1000;
	
	/**
	 * Fixed-size slot arrays. A subclass fills the slots it needs and leaves the rest null. The
	 * array lengths, not the filled slots, decide the saved layout.
	 */
	public IntParameter[] intParameters = new IntParameter[INT_PARAM_CAPACITY];

	public BooleanParameter[] boolParameters = new BooleanParameter[FLAG_PARAM_CAPACITY];

	public ColorParameter[] choiceParameters = new ColorParameter[CHOICE_PARAM_CAPACITY];

	public ChoiceParameter[] sliderParameters = new ChoiceParameter[SLIDER_PARAM_CAPACITY];
	
	public StringParameter[] textParameters = new StringParameter[TEXT_PARAM_CAPACITY];

	/**
	 * Null means no extra colors. serialize(), parseParamArray(), setParams(), getValues(),
	 * isDirty() and randomize() all skip extras in that case.
	 */
	public ColorParameter[] extraParameters = null;
	
	/**
	 * Copies element by element into a new array of the same length. Null in gives null out, and
	 * an empty array gives a new empty array.
	 */
	protected int[] copyArray(final int[] array)
	{
		if (array == null) return null;
		
		int[] result = new int[array.length];
		
		for (int i = 0; i < array.length; i++)
		{
			result[i] = array[i]; 
		}
		
		return result;
	}

	/**
	 * Base hook. It returns null, so applyTo() hands back the input pixels unchanged. An override
	 * returns a width * height ARGB array of new pixels, a one-element array holding an opacity
	 * from 0 to 100, or null for no change.
	 */
	public int[] processPixels(int[] pixelArray, int width, int height)
	{
		return null;
	}
	
	/**
	 * Copies as many colors as both arrays have, so a shorter or longer params array is accepted.
	 * Extra input values are ignored, and colors beyond the input keep their values. params must
	 * be non-null when extras exist.
	 */
	public void setParams(int[] params)
	{
		if (extraParameters != null)
		{
			int length = Math.min(extraParameters.length, params.length);
			
			for (int i = 0; i < length; i++)
			{
				extraParameters[i].setColor(params[i]);
			}
		}
	}
	
	/**
	 * Empty hooks for subclasses that react to size, index or frame changes. The base class does
	 * nothing with them.
	 */
	public void onSizeChanged(int width, int height)
	{
	}

	public void onIndexChanged(int index)
	{
	}

	public void onFrameChanged(int frame)
	{
	}

	/**
	 * Null or empty input returns 0 and changes nothing. split() drops trailing empty strings, so
	 * the separator that serialize() writes after the last field adds no empty field.
	 */
	public int parseParams(final String params)
	{
		return ((params == null) || (params.length() == 0)) ? 0 : parseParamArray(params.split(SEPARATOR), 0);
	}
	
	/**
	 * Reads fields starting at firstIndex, so several settings can be packed into one array and
	 * read one after another. It returns the index just past the last field read. It does no
	 * bounds check after the first field: the array must hold all 55 fixed fields, plus one per
	 * extra color, from firstIndex on, or an ArrayIndexOutOfBoundsException is thrown. A
	 * non-numeric field where a number is expected throws NumberFormatException.
	 */
	public int parseParamArray(final String[] paramArray, int firstIndex)
	{
		if ((paramArray == null) || (paramArray.length <= firstIndex)) return 0;
		
		int index = firstIndex;
		// The order of reads must match the order of writes in serialize(). Header first, then the
		// five slot groups, then the extras.
		version = Integer.parseInt(paramArray[index++]);
		mode = Integer.parseInt(paramArray[index++]);
		
		for (int i = 0; i < intParameters.length; i++)
		{
			// A null slot or a NULL_ESCAPE field leaves the value as it is. The field is still
			// consumed, so later fields stay aligned.
			if ((intParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) intParameters[i].setValue(Integer.parseInt(paramArray[index]));
			
			index++;
		}

		for (int i = 0; i < boolParameters.length; i++)
		{
			// Boolean.parseBoolean() gives false for anything but "true", ignoring case, so a
			// corrupt field turns the flag off instead of throwing.
			if ((boolParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) boolParameters[i].enabled = Boolean.parseBoolean(paramArray[index]);
			
			index++;
		}
		
		for (int i = 0; i < choiceParameters.length; i++)
		{
			if ((choiceParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) choiceParameters[i].setColor(Integer.parseInt(paramArray[index]));
			
			index++;
		}
		
		for (int i = 0; i < sliderParameters.length; i++)
		{
			if ((sliderParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) sliderParameters[i].setIndex(Integer.parseInt(paramArray[index]));
			
			index++;
		}

		for (int i = 0; i < textParameters.length; i++)
		{
			// Turns COMMA_ESCAPE back into commas, reversing the replacement made in serialize().
			if ((textParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) textParameters[i].setValue(paramArray[index].replace(COMMA_ESCAPE, SEPARATOR));
			
			index++;
		}

		if (extraParameters != null)
		{
			for (int i = 0; i < extraParameters.length; i++)
			{
				if (i < extraParameters.length)
				{
					// Extras have no null-slot check, unlike the groups above, so every entry of
					// extraParameters must be non-null.
					if (!paramArray[index].equals(NULL_ESCAPE)) 
					{
						extraParameters[i].setColor(Integer.parseInt(paramArray[index]));
					}
				}
	
				index++;
			}
		}
		
		// For a string with no extras read from 0, this is 55.
		return index;
	}
		
	/**
	 * Returns the value of the first int slot whose isCircular() is true, or defaultValue when
	 * none is.
	 */
	public int getLinkedValue(int defaultValue)
	{
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && intParameters[i].isCircular()) return intParameters[i].getValue();
		}
					
		return defaultValue;
	}

	/**
	 * Returns the value of the first int slot whose isClipped() is true, or defaultValue when none
	 * is.
	 */
	public int getFirstEnabledValue(int defaultValue)
	{
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && intParameters[i].isClipped()) return intParameters[i].getValue();
		}
					
		return defaultValue;
	}
	
	// Colors of the extra parameters, at most count of them when count is positive
	public int[] getValues(int count)
	{
		if (extraParameters == null) return null;
		
		int length = extraParameters.length;
		
		if (count > 0)
		{
			length = Math.min(length, count);
		}
	
		int[] result = new int[length];
		
		for (int i = 0; i < length; i++)
		{
			result[i] = extraParameters[i].getColor();
		}
		
		return result;
	}

	/**
	 * Sets every int slot whose isCircular() is true. Other slots are untouched.
	 */
	public void setAllEnabledValues(int value)
	{
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && intParameters[i].isCircular()) intParameters[i].setValue(value);
		}
	}
	
	/**
	 * Sets every int slot whose isClipped() is true. Other slots are untouched.
	 */
	public void setSelectedValues(int value)
	{
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && intParameters[i].isClipped()) intParameters[i].setValue(value);
		}
	}

	/**
	 * Compares no values. It is true as soon as any slot is filled and not hidden, or as soon as
	 * there is at least one extra color. An effect whose slots are all null or hidden, with no
	 * extras, reports false.
	 */
	public boolean isDirty()
	{		
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && !intParameters[i].hidden) return true;		
		}

		for (int i = 0; i < boolParameters.length; i++)
		{
			if ((boolParameters[i] != null) && !boolParameters[i].hidden) return true;
		}
	
		for (int i = 0; i < choiceParameters.length; i++)
		{
			if ((choiceParameters[i] != null) && !choiceParameters[i].hidden) return true;
		}
		
		for (int i = 0; i < sliderParameters.length; i++)
		{
			if ((sliderParameters[i] != null) && !sliderParameters[i].hidden) return true;		
		}
		
		for (int i = 0; i < textParameters.length; i++)
		{
			if ((textParameters[i] != null) && !textParameters[i].hidden) return true;
		}

		if (extraParameters != null)
		{
			if (extraParameters.length > 0) return true;
		}

		return false;
	}
	
	public boolean hasSourcePath()
	{
		return (sourcePath != null) && (sourcePath.length() > 0);
	}
	
	public boolean isBrushTool()
	{
		return isBrushTool(effectType);
	}
	
	public boolean isClipArtTool()
	{
		return isClipArtTool(effectType);
	}
	
	public boolean isDrawingTool()
	{
		return isDrawingTool(effectType);
	}
	
	public boolean isShapeTool()
	{
		return isShapeTool(effectType);
	}
	
	public boolean isSpeechBubbleTool()
	{
		return isSpeechBubbleTool(effectType);
	}
	
	public boolean isTextTool()
	{
		return isTextTool(effectType);
	}
	
	/**
	 * When true, randomize() leaves the extra colors alone. Every other slot is still randomized.
	 */
	public boolean frozen = false;
	
	/**
	 * The fixed set of types for which this returns true. Any other type, including other
	 * portrait-style filters, returns false.
	 */
	public boolean isPortraitEffect()
	{
		return (effectType == EffectType.Che) || (effectType == EffectType.CocaCola) || 
		(effectType == EffectType.Coupe) || (effectType == EffectType.DollarSign) || 
		(effectType == EffectType.Mao) || (effectType == EffectType.Marilyn) || 
		(effectType == EffectType.Mercedes) || (effectType == EffectType.SelfPortrait1) || 
		(effectType == EffectType.SelfPortrait2) || (effectType == EffectType.TenMarilyns);
	}
	
	/**
	 * chance is a percentage. nextInt(100) gives 0 to 99, so 30 is true about 30% of the time, 0
	 * or less is never true, and 100 or more is always true.
	 */
	protected boolean randomChance(int chance)
	{
		return (random.nextInt(100) < chance);
	}
	
	/**
	 * Picks uniformly from the slot's own min to max, both included. A null slot is skipped.
	 */
	protected void randomizeIntParam(int paramIndex)
	{
		IntParameter param = intParameters[paramIndex];
		
		if (param == null) return;
		
		// Example: min 0, max 10 gives nextInt(11), which yields 0 to 10. nextInt() throws
		// IllegalArgumentException unless max - min + 1 is positive, so max must not be below min.
		int value = param.min + random.nextInt(param.max - param.min + 1);
		
		param.setValue(value);
	}
	
	/**
	 * Uses the given range as is, without intersecting it with the slot's own bounds here.
	 */
	protected void randomizeIntParamRange(int paramIndex, int minValue, int maxValue)
	{
		// A range where maxValue equals minValue, or is below it, does nothing. A single fixed
		// value is never set this way.
		if (maxValue > minValue)
		{
			IntParameter param = intParameters[paramIndex];
			
			if (param != null) 
			{
				param.setValue(minValue + random.nextInt(maxValue - minValue + 1));
			}
		}
	}

	/**
	 * Same inclusive rule as randomizeIntParam(), applied to slider indices from minIndex to
	 * maxIndex.
	 */
	protected void randomizeSliderParam(int paramIndex)
	{
		ChoiceParameter param = sliderParameters[paramIndex];
		
		if (param == null) return;
		
		int index = param.minIndex + random.nextInt(param.maxIndex - param.minIndex + 1);
		
		param.setIndex(index);
	}  

	/**
	 * As with randomizeIntParamRange(), an empty or single-value range is ignored.
	 */
	protected void randomizeSliderRange(int paramIndex, int minValue, int maxValue)
	{
		if (maxValue > minValue)
		{
			ChoiceParameter param = sliderParameters[paramIndex];
			
			if (param != null) 
			{
				param.setIndex(minValue + random.nextInt(maxValue - minValue + 1));
			}
		}
	}

	/**
	 * Randomizes every filled slot. Int slots whose isCircular() is true are left out, and extra
	 * colors are left out while frozen is set.
	 */
	public void randomize(boolean includeFrameEffects)
	{	
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && !intParameters[i].isCircular()) randomizeIntParam(i);
		}
					
		for (int i = 0; i < boolParameters.length; i++)
		{
			// A fair coin flip for each flag.
			if (boolParameters[i] != null) boolParameters[i].enabled = random.nextBoolean();
		}
	
		for (int i = 0; i < choiceParameters.length; i++)
		{
			if (choiceParameters[i] != null) 
			{
				// Colors are drawn from a palette, not from the full 24-bit range.
				int color = PantoneColorPicker.randomPaletteColor(random);
				choiceParameters[i].setColor(color);
			}
		}
		
		for (int i = 0; i < sliderParameters.length; i++)
		{
			if (sliderParameters[i] != null) randomizeSliderParam(i);		
		}
		
		if ((extraParameters != null) && !frozen)
		{
			for (int i = 0; i < extraParameters.length; i++)
			{
				int color = PantoneColorPicker.randomPaletteColor(random);
				extraParameters[i].setColor(color);
			}
		}
	}
	
	/**
	 * Display names for the entries of effectTypes, in the same order, so a position in the result
	 * matches the index createEffect() expects.
	 */
	protected String[] getParamNames(boolean includeTransparentEffect)
	{
		// One slot longer when the transparent entry is wanted. With N types, indices 0 to N-1 are
		// effects and index N is "Transparent".
		String[] result = new String[effectTypes.length + (includeTransparentEffect ? 1 : 0)];
		
		for (int i = 0; i < effectTypes.length; i++)
		{
			result[i] = getCategoryName(effectTypes[i]);
		}
		
		// append transparency pseudo effect
		if (includeTransparentEffect)
		{
			// This last index has no entry in effectTypes. createEffect() returns null for it and
			// getEffectType() returns None.
			result[result.length - 1] = "Transparent";
		}
		
		return result;
	}
	
	/**
	 * Converts position and size to the left, top, right, bottom that Rect expects. makeRect(10,
	 * 20, 30, 40) gives Rect(10, 20, 40, 60).
	 */
	protected Rect makeRect(int x, int y, int width, int height)
	{
		return new Rect(x, y, x + width, y + height);
	}

	protected RectF makeRectF(float x, float y, float width, float height)
	{
		return new RectF(x, y, x + width, y + height);
	}
	
	/**
	 * Runs processPixels() on the bitmap's pixels and returns a new bitmap. It returns null for
	 * null input or for any Exception along the way. Errors such as OutOfMemoryError are not
	 * Exceptions and still propagate.
	 */
	public Bitmap applyTo(Bitmap bitmap)
	{
		if (bitmap == null) return null;
		
		Bitmap result = null;
		
		try
		{		
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Row-major ARGB buffer with stride equal to width, which is the layout
			// processPixels() and bilinearSample() expect.
			int[] pixels = new int[width * height];
			
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			
			int[] pixels2 = processPixels(pixels, width, height);
			
			if (pixels2 != null)
			{		
				// a single value is an opacity for drawing the processed pixels over a copy of the source
				if ((pixels2.length == 1) && (pixels.length > 1))
				{
					Log.e("GGGGGGGGGGGG", "..............");
					
					result = BitmapUtils.copyBitmap(bitmap);
					
					Bitmap bitmap2 = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
					Paint paint = new Paint();
					// Maps the 0 to 100 opacity onto a 0 to 255 alpha, with integer division: 50
					// gives 127, and 100 gives 255.
					paint.setAlpha((pixels2[0] * 255) / 100); // input is from 0 - 100
					Canvas canvas = new Canvas(result);
					canvas.drawBitmap(bitmap2, 0, 0, paint);
					bitmap2.recycle();
				}
				else
				{
					Log.e("oooooooooooooooooooooo", "..............");
					
					// The returned array must hold at least width * height values. If it is
					// shorter, setPixels() throws, and the outer catch returns null.
					result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					result.setPixels(pixels2, 0, width, 0, 0, width, height);
				}
			}
			else
			{
				// No processing result: the output is a new ARGB_8888 bitmap with the original
				// pixels. A failure here is swallowed, so the bitmap may come back blank instead
				// of null.
				result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				
				try
				{
					result.setPixels(pixels, 0, width, 0, 0, width, height);
					Log.e("ppppppppppppppppp", "..............");
				}
				catch (Exception e)
				{	
				}
			}
		}
		catch (Exception e)
		{	
			return null;
		}
		
		return result;
	}	

	/**
	 * Same flow as applyTo(), but processPixels() receives the pixels of the mirrored bitmap.
	 */
	public Bitmap applyToMainBitmap(Bitmap bitmap)
	{
		if (bitmap == null) return null;
		
		Bitmap result = null;
		
		try
		{	
			// From here on, width, height and pixels all come from the mirrored bitmap, not the
			// caller's.
			bitmap = MainActivity.mirrorBitmap(bitmap);
			
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			
			int[] pixels2 = processPixels(pixels, width, height);
			
			if (pixels2 != null)
			{		
				if ((pixels2.length == 1) && (pixels.length > 1))
				{
					Log.e("GGGGGGGGGGGG", "..............");
					
					result = BitmapUtils.copyBitmap(bitmap);
					
					Bitmap bitmap2 = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
					Paint paint = new Paint();
					paint.setAlpha((pixels2[0] * 255) / 100); // input is from 0 - 100
					Canvas canvas = new Canvas(result);
					canvas.drawBitmap(bitmap2, 0, 0, paint);
					bitmap2.recycle();
				}
				else
				{
					Log.e("oooooooooooooooooooooo", "..............");
					
					result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					result.setPixels(pixels2, 0, width, 0, 0, width, height);
					
					// Mirrors the processed full-size result once more before it is returned.
					result = MainActivity.mirrorBitmap(result);
				}
			}
			else
			{
				result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				
				try
				{
					result.setPixels(pixels, 0, width, 0, 0, width, height);
					Log.e("ppppppppppppppppp", "..............");
				}
				catch (Exception e)
				{	
				}
			}
		}
		catch (Exception e)
		{	
			return null;
		}
		
		return result;
	}	

	/**
	 * Base default of 0. Subclasses that track revisions or selections override these two methods.
	 */
	public int getRevision()
	{
		return 0;
	}

	public int getSelectedIndex()
	{
		return 0;
	}
	
	/**
	 * Puts the source bitmap's alpha onto result, keeping result's RGB, wherever the source pixel
	 * is not fully opaque. It does nothing when the source has no alpha channel or the sizes
	 * differ, and any exception leaves result unchanged.
	 */
	protected void copyAlpha(Bitmap bitmap, Bitmap result)
	{
		try
		{
			if (bitmap.hasAlpha())
			{
				int w1 = bitmap.getWidth();
				int h1 = bitmap.getHeight();
				int w2 = result.getWidth();
				int h2 = result.getHeight();
				
				// getPixels() and setPixels() below use the source dimensions on result. A size
				// mismatch would make them throw.
				if ((w1 != w2) || (h1 != h2)) return; // important to prevent exceptions
				
				int[] pixels = new int[w1 * h1];
				result.getPixels(pixels, 0, w1, 0, 0, w1, h1);
				
				for (int y = 0; y < h1; y++)
				{
					for (int x = 0; x < w1; x++)
					{
						// Reads the source one pixel at a time with getPixel(). Only result is
						// read in bulk.
						int alpha = bitmap.getPixel(x, y) & 0xFF000000;
						
						// The unsigned shift keeps 0xFF as 255 rather than -1. Example: source
						// alpha 0x80 with result 0xFF112233 gives 0x80112233. Fully opaque source
						// pixels leave result's own alpha as it is.
						if ((alpha >>> 24) < 255) pixels[(y * w1) + x] = (pixels[(y * w1) + x] & 0xFFFFFF) | alpha;
					}
				}
				
				result.setPixels(pixels, 0, w1, 0, 0, w1, h1);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Builds the effect at index in effectTypes and applies it. It returns null for an
	 * out-of-range index, a type that create() cannot build, or a null bitmap.
	 */
	public Bitmap applyEffect(int index, Bitmap bitmap)
	{
		ImageEffect imageEffect = createEffect(index);
		
		if ((imageEffect != null) && (bitmap != null)) 
		{
			if (imageEffect.effectType == EffectType.GaussianBlur)
			{
				// Blur radius grows with image size and is at least 5. An 800 x 600 image gives
				// 1400 / 40 = 35, and a 60 x 60 image gives 3, raised to 5. This requires the
				// blur's first int slot to be filled.
				int radius = (bitmap.getWidth() + bitmap.getHeight()) / 40;
				radius = Math.max(5, radius);
				imageEffect.intParameters[0].setValue(radius);
			}

			return imageEffect.applyTo(bitmap);
		}
		
		return null;
	}

	/**
	 * Returns null for an index outside effectTypes, including the extra "Transparent" slot from
	 * getParamNames().
	 */
	public ImageEffect createEffect(int index)
	{
		ImageEffect imageEffect = null;
		
		if ((index >= 0) && (index < effectTypes.length))
		{
			// Built with index 0 and no Context. Constructors that take a bitmap still get
			// ImageCache.resultBitmap from create().
			imageEffect = create(effectTypes[index], 0, null);
		}
		
		return imageEffect;
	}

	/**
	 * Out-of-range indices map to None, so callers get no exception.
	 */
	public EffectType getEffectType(int index)
	{
		if ((index >= 0) && (index < effectTypes.length))
		{
			return effectTypes[index];
		}
		
		return EffectType.None;
	}

	/**
	 * Linear search. A type that is not in the list returns 0, which cannot be told apart from the
	 * first entry.
	 */
	protected int indexOfType(EffectType effectType)
	{
		for (int i = 0; i < effectTypes.length; i++)
		{
			if (effectTypes[i] == effectType) return i;
		}
		
		return 0;
	}
	
	/**
	 * Samples the ARGB pixel at a fractional position, blending the four surrounding pixels.
	 * sourcePixels must be row-major with stride w and hold at least w * h values.
	 */
	protected int bilinearSample(int[] sourcePixels, int w, int h, float x, float y, int nullColor)
	{
		// Positions outside 0 <= x < w, 0 <= y < h return nullColor instead of reading past the
		// array.
		if ((x < 0) || (y < 0) || (x >= w) || (y >= h)) return nullColor;
		
		float px = x;
		float py = y;
		
		int x0 = (int)px;
		int y0 = (int)py;
		
		// On the last column or row, the neighbor is the pixel itself, so edge samples never index
		// past the array.
		int x1 = (x0 == (w - 1)) ? x0 : x0 + 1;
		int y1 = (y0 == (h - 1)) ? y0 : y0 + 1;
		
		// Weights come from the fractional part. x = 1.25 gives 0.75 for column 1 and 0.25 for
		// column 2.
		float xLerp = px - x0;
		if (xLerp < 0) xLerp = 0;
		float nxLerp = (1 - xLerp);
		float yLerp = py - y0;
		if (yLerp < 0) yLerp = 0;
		float nyLerp = (1 - yLerp);
		
		int c00 = sourcePixels[(y0 * w) + x0];
		int c10 = sourcePixels[(y0 * w) + x1];
		int c01 = sourcePixels[(y1 * w) + x0];
		int c11 = sourcePixels[(y1 * w) + x1];
		
		float xLerpTimesc10 = (xLerp * ((c10) & 0xFF));
		float xLerpTimesc11 = (xLerp * ((c11) & 0xFF));
		float nxLerpTimesc00 = (nxLerp * ((c00) & 0xFF));
		float nxLerpTimesc01 = (nxLerp * ((c01) & 0xFF));

		// Each channel is blended on its own and truncated toward zero. Blue 100 and 200 with x
		// weights 0.75 and 0.25, at a whole-number y, gives 125.
		int b = (int)((nyLerp * (nxLerpTimesc00 + xLerpTimesc10)) + (yLerp * (nxLerpTimesc01 + xLerpTimesc11)));
		b = b & 0xFF;

		int g = (int)((nyLerp * (nxLerp * (((c00 >> 8) & 0xFF)) + 				
				xLerp * (((c10 >> 8) & 0xFF))) + 
				yLerp * (nxLerp * (((c01 >> 8) & 0xFF)) + 
						xLerp * (((c11 >> 8) & 0xFF)))));
		g = (g << 8) & 0xFF00;

		int r = (int)((nyLerp * (nxLerp * (((c00 >> 16) & 0xFF)) + 
				xLerp * (((c10 >> 16) & 0xFF))) + 
				yLerp * (nxLerp * (((c01 >> 16) & 0xFF)) + 
						xLerp * (((c11 >> 16) & 0xFF)))));
		r = (r << 16) & 0xFF0000;

		int a = (int)((nyLerp * (nxLerp * (((c00 >> 24) & 0xFF)) + 
				xLerp * (((c10 >> 24) & 0xFF))) + 
				yLerp * (nxLerp * (((c01 >> 24) & 0xFF)) + 
						xLerp * (((c11 >> 24) & 0xFF)))));
		a = (a << 24) & 0xFF000000;

		// The masks above keep each channel in its own byte, so the OR packs them back into one
		// ARGB int.
		return b | g | r | a;
	}

	/**
	 * Splits each pixel into channels, indexed as [x][y][channel], with the x index first. Channel
	 * 0 is alpha, 1 red, 2 green and 3 blue, each from 0 to 255. A null bitmap or any exception
	 * gives null.
	 */
	protected int[][][] toPixelArray(Bitmap bitmap)
	{
		int[][][] pixels = null;

		try
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Allocates one int[4] per pixel, which for large bitmaps takes far more memory than
			// the packed buffer.
			pixels = new int[width][height][4];

			int[] pixels2 = new int[width * height];

			bitmap.getPixels(pixels2, 0, width, 0, 0, width, height);

			for (int j = 0; j < height; ++j)
			{
				for (int i = 0; i < width; ++i)
				{
					int color = pixels2[(j * width) + i];

					pixels[i][j][0] = (color >> 24) & 0xFF;
					pixels[i][j][1] = (color >> 16) & 0xFF;
					pixels[i][j][2] = (color >> 8) & 0xFF;
					pixels[i][j][3] = color & 0xFF;
				}
			}
		}
		catch (Exception e)
		{
			// Discards any partly filled array, so callers see either a complete result or null.
			pixels = null;
		}

		return pixels;
	}
}
