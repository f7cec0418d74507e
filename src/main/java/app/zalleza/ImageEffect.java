/*
 * Holds the shared base for the app's image effects and tools: the EffectType enum of effects,
 * tools and menu commands, the labels for those types, a factory that builds the matching effect
 * object, and the parameter slots each effect keeps. A call to applyTo or applyToMainBitmap copies
 * a bitmap into an int array, hands it to processPixels, and turns what comes back into a new
 * bitmap. Settings live in five fixed-size arrays plus an optional extras array. serialize writes
 * them to one comma-separated string and parseParamArray reads them back by position, so the two
 * must walk the slots in the same order. The randomize helpers and the effectTypes list, with its
 * index-based lookups, give subclasses ready-made tools.
 */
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
import util.BitmapUtils;
import vmd.zalleza.colorspace.PantoneColorPicker;

/**
 * Declares no abstract methods. The hooks a subclass overrides (processPixels, onSizeChanged,
 * onIndexChanged, onFrameChanged, setCategory, getRevision, getSelectedIndex, getExtraPadding) all
 * have default bodies here that return null or 0 or do nothing. A subclass therefore only needs to
 * override the ones it uses.
 */
public abstract class ImageEffect
{
	/**
	 * One unseeded generator per instance, shared by randomChance, the randomize helpers and
	 * randomize, so random results differ between runs and between instances. Replacing it with a
	 * seeded Random makes randomize repeatable, for example in tests.
	 */
	protected Random random = new Random();	
	
	/**
	 * Static and final, so subclasses read it as ImageEffect.DEFAULT_MAX_VALUE. It does not bound
	 * the int parameters handled in this class, whose limits come from each IntParameter's own min
	 * and max.
	 */
	public final static int DEFAULT_MAX_VALUE = 1000;

	/**
	 * Starts as None. The static create factory does not assign it, so its value must come from
	 * the subclass or the caller. getCategory, the instance forms of the tool predicates,
	 * isPortraitEffect and the blur special case in applyEffect all read it.
	 */
	public ImageEffect.EffectType effectType = EffectType.None;
	
	/**
	 * Written as the second serialized field and restored by parseParamArray right after version.
	 * No other method in this class reads it.
	 */
	public int mode = 0;
	
	/**
	 * One flat list of effects, tools, menu commands, help topics and palette entries. The shown
	 * code compares constants by identity and switches on them by name, and never calls ordinal()
	 * or values(). Reordering or inserting constants therefore leaves serialized strings valid,
	 * since those strings hold no type at all.
	 */
	public enum EffectType
	{
		/**
		 * create builds it as a RoundCornerTool, the same class as RoundCorner, and passes the
		 * type to the constructor.
		 */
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
		/**
		 * No explicit branch in create matches this type, so it falls through to the fallback
		 * switch and becomes a StampTool. It is also in the effectTypes list, so createEffect can
		 * build it by index.
		 */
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
		/**
		 * The default of the effectType field, and what getEffectType returns for an index outside
		 * effectTypes. create returns null for it before entering its try block, and
		 * getDisplayName gives it the label None.
		 */
		None,
		/**
		 * A separate constant from None. create has no branch for it, so it reaches the switch
		 * default and yields null. getDisplayName still gives it the label Null.
		 */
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
	 * Null until set from outside. hasSourcePath treats both null and the empty string as having
	 * no path.
	 */
	public String sourcePath = null;
	
	/**
	 * Starts at -1. Parameters and locals called index in create, applyEffect, createEffect,
	 * onIndexChanged, parseParamArray and randomizeSliderParam shadow it. None of those methods
	 * read or write this field.
	 */
	public int index = -1;
	
	/**
	 * Joins fields in serialize and splits them in parseParams. String.split treats its argument
	 * as a regular expression, but a comma has no special meaning there, so the split is on
	 * literal commas.
	 */
	public static final String SEPARATOR = ",";
	
	/**
	 * Written in place of an absent slot, and in place of empty text, so that every slot still
	 * occupies exactly one field. parseParamArray skips any field holding it and leaves that
	 * parameter unchanged.
	 */
	public static final String NULL_ESCAPE = "[<NULL>]";
	
	/**
	 * Replaces each comma inside a text value, so that the value is not cut into two fields.
	 * Example: the text a,b is written as a[<COMMA>]b and restored to a,b on reading.
	 */
	public static final String COMMA_ESCAPE = "[<COMMA>]";
	
	/**
	 * These five lengths fix how many fields serialize writes after version and mode: 20 + 20 + 10
	 * + 2 + 1 = 53. parseParamArray reads the same count. Changing any of them shifts every later
	 * field, so strings saved before the change would be read into the wrong slots.
	 */
	public static final int INT_PARAM_CAPACITY = 20;
	public static final int FLAG_PARAM_CAPACITY = 20;
	public static final int CHOICE_PARAM_CAPACITY = 10;
	public static final int SLIDER_PARAM_CAPACITY = 2;
	public static final int TEXT_PARAM_CAPACITY = 1;

	/**
	 * Menu text for a type. Types with no case return "".
	 */
	public static String getDisplayName(ImageEffect.EffectType type)
	{
		// The case labels are constants, so reordering EffectType does not shift them. Types
		// with no case return "".
		switch (type)
		{
			// A null type throws NullPointerException at the switch before any case is compared.
			// The returned text is not a unique key: several types share a label.
			case ClipArt1: return "Clip Art";
			case OutlineTool: return "Outline Tool";
			case ContrastCorrection: return "Contrast Correction";
			case Brightness: return "Brightness";
			case Levels: return "Levels";
			case AnimationMoveFrameLeft: return "Move Frame Left";
			case AnimationMoveFrameRight: return "Move Frame Right";
			case AnimationLayerFrameProperties: return "Modify Frame Properties";
			case AnimationNew: return "New animation";
			case AnimationTween: return "Tween";
			case HSLFiltering: return "HSL Filtering";
			case CyanMagentaYellowKey: return "CMYK";
			case AnimationReverseFrames: return "Reverse Frames";
			case AnimationThumbnailSize: return "Thumbnail Size";
			case AnimationPreviewInBrowser: return "Preview in Browser";
			case Curves: return "Curves";
			case EditCopy: return "Copy";
			case EditCut: return "Cut";
			case EditInsertImage: return "Insert Image From File";
			case EditPaste: return "Paste";
			case TenMarilyns: return "Ten Marilyns";
			case AnimationExport: return "Export";
			case AnimationConvertImageToAnimation: return "Convert Image to Animation";
			case AnimationWizard: return "Animation Wizard";
			case AnimationConvertToImage: return "Convert Animation to Image";
			case WillyBrandt: return "Willy Brandt, 1976";
			case SpeedSkater2: return "Speed Skater, 1983 (2)";
			case SpeedSkater3: return "Speed Skater, 1983 (3)";
			case AnimationDeleteFrame: return "Delete Frame";
			case AnimationDuplicateFrame: return "Duplicate Frame";
			case HSLCorrection: return "Hue / Saturation / Luminance";
			case HSLLinear: return "HSL Linear";
			case Mao: return "Mao, 1972";
			case BrightnessContrast: return "Brightness / Contrast";
			case Coupe: return "300 SL Coupe, 1954";
			case UnsharpMask: return "Unsharp Mask";
			case EditPasteAsNewImage: return "Paste as New Image";
			case Colorize: return "Colorize";
			case SelfPortrait1: return "Andy Warhol Self Portrait";
			case SpeedSkater1: return "Speed Skater, 1983 (1)";
			case AddRemoveNoise: return "Add / Remove Noise";
			case EditUndoAll: return "Undo All";
			case Marilyn: return "Marilyn";
			case Che: return "Che";
			case DollarSign: return "Dollar Sign, 1982";
			case CocaCola: return "Coca Cola";
			case Guns: return "Guns, 1981-82";
			case KarenKain: return "Karen Kain, 1980";
			case Sachiko1: return "Sachiko, 1977 (1)";
			case SelfPortrait2: return "Self Portrait, 1966";
			case Sachiko2: return "Sachiko, 1977 (2)";
			case Sharpen: return "Sharpen";
			case TransparencyFromColor: return "Transparency from Color";
			case EditPasteFromClipboard: return "Paste from Clipboard";
			case EditPasteFromClipboardAsNewImage: return "Paste from Clipboard as New Image";
			case EditRedo: return "Redo";
			case EditRedoAll: return "Redo All";
			case BrooklynBridge3: return "Brooklyn Bridge, 1983 (3)";
			case EditReload: return "Reload Image";
			case GammaCorrection: return "Gamma Correction";
			case GaussianBlur: return "Gaussian Blur";
			case ColorBalance: return "Color Balance";
			case EditReset: return "Reset";
			case EditUndo: return "Undo";
			case Mercedes: return "Mercedes Type 400, 1925";
			case MildredScheel: return "Mildred Scheel, 1980";
			case BrooklynBridge1: return "Brooklyn Bridge, 1983 (1)";
			case BasicEffect: return "Basic Andy Warhol Effect";
			case AnimationOpenTemplate: return "Open Template";
			case BrooklynBridge2: return "Brooklyn Bridge, 1983 (2)";
			case RedGreenBlue: return "RGBA";
			case Mean: return "Mean";
			case D3Effects: return "3D Effects";
			case BatchWarhol: return "Andy Warhol Batch Conversion";
			case EffectsArtistic: return "Artistic";
			case EffectsBlur: return "Blur";
			case EffectsCollage: return "Collage";
			case EffectsColors: return "Colors";
			case EffectsDesign: return "Design";
			case EffectsDistort: return "Distort";
			case EffectsEdge: return "Edge";
			case EffectBrowser: return "Effect Browser";
			case EffectsFlags: return "Flags";
			case EffectsFrame: return "Frame";
			case EffectsGames: return "Games";
			case EffectsKaleidoscope: return "Kaleidoscope";
			case EffectsMaze: return "Maze";
			case EffectsMosaic: return "Mosaic";
			case EffectsPainting: return "Painting";
			case EffectsPolaroid: return "Polaroid Madness";
			case EffectsReflection: return "Reflection";
			case EffectsRender: return "Render";
			case RepeatLastAction: return "Repeat Last Action";
			case EffectsSpecial: return "Special Effects";
			case EffectsStylize: return "Stylize";
			case EffectsTessellation: return "Tessellation";
			case EffectsTexture: return "Texture";
			case EffectsTwoColors: return "Two Colors";
			case EffectsTypographic: return "Typographic Effects";
			case UltimateFractal: return "Ultimate Fractal";
			case FileClearList: return "Clear List";
			case FileClose: return "Close";
			case FileCloseAll: return "Close All";
			case FileCloseAllButThis: return "Close All But This";
			case FileOpenContainingFolder: return "Open Containing Folder";
			case FileDelete: return "Delete";
			case FileExit: return "Exit";
			case FileFormatAssociations: return "File Format Associations";
			case GIFQuality: return "GIF Quality";
			case JPGQuality: return "JPG Quality";
			case FileNew: return "New";
			case FileOpen: return "Open";
			case FilePageSetup: return "Page Setup";
			case FilePrint: return "Print";
			case FilePrintPreview: return "Print Preview";
			case FileRecentFiles: return "Recent Files";
			case FileSave: return "Save";
			case FileSaveAs: return "Save As";
			case FileSaveImage: return "Save Image";
			case FileSaveParameters: return "Save Parameters";
			case WebcamSnapshot: return "Webcam Snapshot";
			case CheckAll: return "Check All";
			case FunctionsClearList: return "Clear List";
			case Examples: return "Examples";
			case FunctionsRemove: return "Remove";
			case UncheckAll: return "Uncheck All";
			case FavoritesAndHistory: return "Favorites and History";
			case MenuBar: return "Menu bar";
			case Palettes: return "Palettes";
			case ShortcutandFunctionKeys: return "Shortcut and Function Keys";
			case StatusBar: return "Status Bar";
			case Toolbars: return "Toolbars";
			case UsingPreviewWindows: return "Using Preview Windows";
			case HelpAbout: return "About";
			case HelpAboutFotoviewGraphing: return "About Plotmaker Graphing";
			case HelpAboutPopArtBooth: return "About Pop Art Booth";
			case HelpAboutPopArtStudio: return "About Pop Art Studio";
			case HelpAboutUltimateFractal: return "About Ultimate Fractal";
			case HelpAboutWordArtist: return "About Word Artist";
			case HelpEnterKey: return "Enter Registration Key";
			case HelpIndex: return "Index and Search";
			case HelpLanguage: return "Language";
			case HelpOnlineHelpFile: return "Online Help File";
			case HelpOrder: return "Order";
			case HowDoIOpenATemplateInAnExistingImage: return "Add a Template to my Image";
			case HowDoIAddTextBalloon: return "Add a Text Balloon to my Image";
			case HowDoIApplyEffectsToRasterLayers: return "Apply Effects to a Raster Layer";
			case HowDoIRemoveRedEyes: return "Automatically correct red eyes";
			case HowDoICreateACollage: return "Create a Collage";
			case HowDoIColorAccent: return "Create a Color Accent";
			case HowDoICreateAPopArtImage: return "Create a Pop Art Image";
			case HowDoICreateAnAnimatedGIF: return "Create an animated Gif";
			case HowDoICreatePolygonsAndBeziers: return "Create Polygons and Beziers";
			case HowDoICropImage: return "Crop an Image";
			case HowDoIDrawTextAlongAPath: return "Draw Text along a Path";
			case HowDoIMakeSelections: return "Make Selections";
			case HowDoIMovePixels: return "Move Pixels in a Raster Layer";
			case HowDoIEditPSDFiles: return "Open, edit and save files and layers in Adobe Photoshop (PSD) format";
			case HowDoITheLittleBoyPopArtTutorial: return "The 'Little Boy' Pop Art Tutorial";
			case HowDoIUseAndyWarholBatchConversion: return "Use Andy Warhol Batch Conversion";
			case HowDoIUsePopArtBooth: return "Use Pop Art Booth";
			case HowDoITextArt: return "Use the Text Art Tool";
			case HowDoIUseTween: return "Use the Tween command";
			case HowDoIWorkWithLayers: return "Work with Layers";
			case AdvancedMultiply: return "Advanced Multiply";
			case CanvasSize: return "Canvas Size";
			case ColorCount: return "Color Count";
			case ContentAwareScale: return "Content-Aware Scale";
			case CropNonRectangular: return "Crop non rectangular selection";
			case Crop: return "Crop to Selection";
			case DropShadow: return "Drop Shadow";
			case Duplicate: return "Duplicate";
			case ImageFill: return "Fill";
			case ImageFlip: return "Flip";
			case GalleryWrap: return "Gallery Wrap";
			case Multiply: return "Multiply";
			case Offset: return "Offset";
			case PrintSize: return "Print Size";
			case ImageProperties: return "Properties";
			case Resize: return "Resize";
			case ImageRotate: return "Rotate";
			case Split: return "Split";
			case Watermark: return "Watermark";
			case LayerApplyToBackground: return "Apply to Background";
			case LayerBringToFront: return "Bring to Front";
			case LayerCopy: return "Copy";
			case LayerDelete: return "Delete";
			case LayerDeleteGroup: return "Delete Group";
			case LayerDuplicate: return "Duplicate";
			case LayerFlattenImage: return "Flatten Image";
			case LayerHideAll: return "Hide All";
			case LayerHide: return "Hide Layer";
			case LBLayerBasics: return "Layer Basics";
			case LayerName: return "Layer Name";
			case LayerNameAndVisibility: return "Layer Name and Visibility";
			case LayerMergeDown: return "Merge Down";
			case LayerMergeGroup: return "Merge Group";
			case LayerMergeVisible: return "Merge Visible";
			case LayerMoveDown: return "Move Down";
			case LayerMoveUp: return "Move Up";
			case LayerNew: return "New";
			case LayerOpacity: return "Opacity";
			case LayerPaste: return "Paste";
			case LayerProperties: return "Properties";
			case LayerSendToBack: return "Send to Back";
			case LayerShowAll: return "Show All";
			case LayerShow: return "Show Layer";
			case LayerThumbnailSize: return "Thumbnail Size";
			case OptionsAddToFavorites: return "Add to Favorites";
			case OptionsColors: return "Colors";
			case OptionsDeleteAllFavorites: return "Delete All Favorites";
			case OptionsDeleteFavorite: return "Delete Favorite";
			case OptionsDownloadFavorites: return "Download Favorites";
			case FractalEditGradient: return "Edit Gradient";
			case OptionsOpenGradient: return "Open Gradient";
			case OptionsOrganizeFavorites: return "Organize Favorites";
			case OptionsPredefinedGradients: return "Predefined Gradients";
			case OptionsRandomColors: return "Random Colors";
			case ViewFavoritesAndHistory: return "View Favorites and History";
			case Buddha1: return "Buddha (1)";
			case Buddha2: return "Buddha (2)";
			case CocaCola2: return "Coca Cola";
			case Dots: return "Dots";
			case Elvis1: return "Elvis (1)";
			case Elvis2: return "Elvis (2)";
			case Elvis3: return "Elvis (3)";
			case Halftone: return "Halftone";
			case Martini: return "Martini";
			case NeonArt: return "Neon Art";
			case NeonGlow2: return "Neon Glow n x n";
			case Panels: return "Panels";
			case PopArtGirls: return "Pop Art Girls";
			case RobertRauschenberg: return "Robert Rauschenberg";
			case Lichtenstein: return "Roy Lichtenstein";
			case EndlessSummer: return "The Endless Summer";
			case TomSlaughter: return "Tom Slaughter";
			case Whisky: return "Whisky A Go Go";
			case YesWeCan: return "Yes We Can";
			case ClearImage: return "Clear Image";
			case SelectionClipArt: return "Clip Art Selection";
			case SelectionDeselect: return "Deselect / Apply";
			case SelectionEllipse: return "Ellipse";
			case SelectionErase: return "Erase Selected Pixels";
			case SelectionExpandContract: return "Expand / Contract Selection";
			case SelectionInvert: return "Invert";
			case SelectionLasso: return "Lasso";
			case MagicWand: return "Magic Wand";
			case SelectionMove: return "Move Selection";
			case SelectionOpenPolygon: return "Open Points";
			case SelectionPolygon: return "Polygon";
			case SelectionRectangle: return "Rectangle";
			case SelectionRotate: return "Rotate Selection";
			case SelectionSavePolygon: return "Save Points";
			case SelectionScale: return "Scale Selection";
			case SelectionSelectAll: return "Select All";
			case SelectionBrush: return "Selection Brush";
			case SelectionText: return "Text Selection";
			case SelectionCurve: return "Transform into Curve";
			case Dingbats: return "Dingbats";
			case TextEllipse: return "Draw along Ellipse";
			case TextDrawAlongPath: return "Draw along Path";
			case TextSpiral: return "Spiral Text";
			case Symbol: return "Symbol";
			case Text: return "Text";
			case TextArt: return "Text Art";
			case Batch: return "Batch Conversion";
			case ToolsBrush: return "Brush";
			case ToolsClipArt: return "Clip Art";
			case CloneStampTool: return "Clone Stamp Tool";
			case ToolsPalette: return "Color Palette";
			case ColorPicker: return "Color Selection";
			case ToolsColors: return "Colors";
			case ToolsDistort: return "Distort";
			case ToolsEraser: return "Eraser";
			case FotoviewGraphing: return "Plotmaker Graphing";
			case ToolsGradient: return "Gradient";
			case Line: return "Line";
			case LineStyle: return "Line Style";
			case ToolsMagicPen: return "Magic Pen";
			case Measure: return "Measure";
			case MovePixels: return "Move Pixels";
			case PaintBucket: return "Paint Bucket";
			case Hand: return "Pan";
			case ToolsPath: return "Path";
			case Pencil: return "Pencil";
			case RedEyeRemoval: return "Red-eye Removal";
			case ToolsRetouch: return "Retouch";
			case ToolsShape: return "Shapes";
			case ToolsSS: return "Symmetric Shape";
			case ViewAxes: return "Axes";
			case ViewDefaultValues: return "Default values";
			case ViewDerivative: return "Derivative";
			case ViewFullScreen: return "Full screen";
			case ViewGrid: return "Grid";
			case ViewGridProperties: return "Grid Properties";
			case Histogram: return "Histogram";
			case ViewLegend: return "Legend";
			case ViewMagnifier: return "Magnifier";
			case ViewMultiplesOfPi: return "Multiples of Pi";
			case ViewNextImage: return "Next Image";
			case ViewOptions: return "Options";
			case ViewPreviewInBrowser: return "Preview in Browser";
			case ViewPreviousImage: return "Previous image";
			case ViewRefresh: return "Refresh";
			case ViewRulers: return "Rulers";
			case SlideShow: return "Slide Show";
			case ViewSnapToGrid: return "Snap to Grid";
			case ViewStatusBar: return "Status Bar";
			case ViewToolbars: return "Toolbars";
			case ViewUnits: return "Units";
			case ViewWindows: return "Window";
			case ViewZoom: return "Zoom";
			case ViewZoomInX: return "Zoom in the X-Axis";
			case ViewZoomInY: return "Zoom in the Y-Axis";
			case ViewZoomOutX: return "Zoom out the X-Axis";
			case ViewZoomOutY: return "Zoom out the Y-Axis";
			case AddNoise: return "Add Noise";
			case Despeckle: return "Despeckle";
			case EdgePreservingBlur: return "Edge Preserving Smooth";
			case Median: return "Median";
			case ChannelFiltering: return "Channel Filtering";
			case AnimationExportAllFrames: return "Export All Frames";
			case AnimationExportToGif: return "Export to Animated GIF";
			case AnimationExportToAVI: return "Export to AVI";
			case AnimationExportToFlash: return "Export to Flash";
			case AnimationLarge: return "Large";
			case AnimationMedium: return "Medium";
			case AnimationSmall: return "Small";
			case Blue: return "Blue";
			case Cyan: return "Cyan";
			case MCGradientColorize: return "Gradient Colorization";
			case Green: return "Green";
			case Hue: return "Hue";
			case Magenta: return "Magenta";
			case Red: return "Red";
			case Yellow: return "Yellow";
			case BevelEdges: return "Bevel Edges";
			case Cube: return "Cube";
			case MapImage: return "Map Image to 3D Object";
			case Photobend: return "Photobend";
			case Photofold: return "Photofold";
			case MapImageRandom: return "Random 3D Object";
			case BlackPencil: return "Black Pencil";
			case ClipArtCutOut1: return "Clip Art Cut Out (1)";
			case ClipArtCutOut2: return "Clip Art Cut Out (2)";
			case ColorAccent: return "Color Accent";
			case DiscoLights: return "Disco Lights";
			case Glow: return "Glow";
			case Graffiti: return "Graffiti";
			case NeonGlow: return "Neon Glow";
			case PhotoMosaicSimple: return "Photo Mosaic (Simple)";
			case Posterize: return "Posterize";
			case Psychedelic: return "Psychedelic";
			case Sketch: return "Sketch";
			case Solarize: return "Solarize";
			case StainedGlass: return "Stained Glass";
			case StreetArtStencil: return "Street Art Stencil";
			case ThresholdLines: return "Threshold Lines";
			case UrbanInk: return "Urban Ink";
			case UserDefined: return "User Defined";
			case MotionBlur: return "Motion Blur";
			case RadialBlur: return "Radial Blur";
			case SpinBlur: return "Spin Blur";
			case ZoomBlur: return "Zoom Blur";
			case CollageOfHangingPolaroids: return "Collage of Hanging Polaroids";
			case FilmStripCollage: return "Film Strips";
			case GalateaCollage: return "Galatea Collage";
			case PhotoCollage: return "Photo Collage";
			case PictureWallCollage: return "Picture Wall Collage";
			case PostageStampCollage: return "Postage Stamps";
			case ShapeCollage: return "Shape Collage";
			case StampSheetCollage: return "Stamp Sheets";
			case Grayscale: return "Grayscale";
			case Holga: return "Holga";
			// Left and right variants share one label, so the text cannot tell them apart. Other
			// pairs behave the same way, such as FileClearList and FunctionsClearList, which both
			// give Clear List.
			case Holga1Left: case Holga1Right: return "Holga (1)";
			case Holga2Left: case Holga2Right: return "Holga (2)";
			case Invert: return "Invert";
			case InvertLuminance: return "Invert Lightness";
			case ReduceColors: return "Reduce Colors";
			case ReplaceColor: return "Replace Color";
			case RotateColors: return "Rotate Color Channels";
			case Sepia: return "Sepia";
			case Swap: return "Swap Color Channels";
			case BrickWall: return "Brick Wall";
			case Checkerboard: return "Checkerboard";
			case RenderCircles: return "Circles";
			case ColoredCircles: return "Colored Circles";
			case Fifties: return "Fifties";
			case Honeycomb: return "Honeycomb";
			case RenderLines: return "Lines";
			case Maze: return "Maze";
			case RandomSizedDots: return "Random Sized Dots";
			case Rays: return "Rays";
			case RenderRectangles: return "Rectangles";
			case RetroCircles: return "Retro Circles";
			case RetroPopCircles1: return "Retro Pop Circles (1)";
			case RetroPopCircles2: return "Retro Pop Circles (2)";
			case RetroPopSquares: return "Retro Pop Squares";
			case RetroSquares: return "Retro Squares";
			case TechnoDots: return "Techno Dots";
			case TechnoSquares: return "Techno Squares";
			case RenderWaves: return "Waves";
			case BendImage: return "Bend Image";
			case Bulge: return "Bulge";
			case CurledPage: return "Curled Page";
			case Curls: return "Curls";
			case DistortFlag: return "Flag";
			case Fold: return "Fold";
			case Glass: return "Glass";
			case InsideOut: return "Inside Out";
			case Pixelate: return "Pixelate";
			case PolarCoordinates: return "Polar Coordinates";
			case PolarInversion: return "Polar Inversion";
			case Ripple: return "Ripple";
			case Shift: return "Shift";
			case Skew: return "Skew";
			case Sphere: return "Spherize";
			case Swirl: return "Swirl";
			case TimeWarp: return "Timewarp";
			case Twist: return "Twist";
			case Waves: return "Waves";
			case Contour: return "Contour";
			case GlowingEdges: return "Glowing Edges";
			case Laplace: return "Laplace";
			case Outline: return "Outline";
			case Sobel: return "Sobel";
			case Canny: return "Canny";
			case Australia: return "Australia";
			case Canada: return "Canada";
			case FlagBackground: return "Flag as background";
			case Flags: return "Flags";
			case Germany: return "Germany";
			case UnitedKingdom: return "United Kingdom";
			case UnitedStates: return "United States";
			case FrameBrush: return "Brush";
			case InsideCircles: return "Circles";
			case FrameEffect: return "Effect";
			case FrameImage: return "Image";
			case MeanderBorder: return "Meander";
			case OutsideFrame: return "Outside Frame";
			case FrameParty: return "Party";
			case PictureFrame: return "Picture Frame";
			case RadialStripes: return "Radial Stripes";
			case Squares: return "Squares";
			case Stripes: return "Stripes";
			case Vignette: return "Vignette";
			case Lego: return "Lego Mosaic";
			case Ministeck: return "Ministeck Mosaic";
			case Puzzle: return "Puzzle";
			case SlidingPuzzle: return "Sliding Puzzle";
			case Tetris: return "Tetris";
			case Kaleidoscope30: return "Kaleidoscope (30\u00b0)";
			case Kaleidoscope45: return "Kaleidoscope (45\u00b0)";
			case Kaleidoscope60: return "Kaleidoscope (60\u00b0)";
			case KaleidoscopeDouble: return "Kaleidoscope (double)";
			case KaleidoscopePattern: return "Kaleidoscope Pattern";
			case RandomKaleidoscope: return "Random Kaleidoscope";
			case KaleidoscopeSeamlessTile: return "Seamless Tile";
			case ArcadeStyle: return "Arcade Style";
			case HexagonMaze: return "Hexagon Maze";
			case MazeFromClipArt: return "Maze from Clip Art";
			case MazeGenerator: return "Maze Generator";
			case PacMan: return "Pac-Man";
			case TankBattalion: return "Tank Battalion";
			case ClipArtMosaic: return "Clip Art Mosaic";
			case PhotoMosaic: return "Photo Mosaic";
			case Cubism: return "Cubism";
			case Impressionism: return "Impressionism";
			case Klee: return "Klee";
			case Mondriaan: return "Mondriaan";
			case MondriaanMosaic: return "Mondriaan Mosaic";
			case OilPainting: return "Oil Painting";
			case Pointillism: return "Pointillism";
			case Galatea: return "Salvador Dali - Galatea of the Spheres";
			case TridemK: return "Victor Vasarely - Tridem K";
			case BigPicture: return "Big Picture";
			case PolaroidDrosteEffect: return "Droste Effect";
			case HangingPolaroids: return "Hanging Polaroids";
			case InsertImageAsBendedPhoto: return "Insert Image As Bended Photo";
			case InsertImageAsPolaroid: return "Insert Image As Polaroid";
			case PolaroidPhoto: return "Polaroid";
			case SinglePhotoCollage: return "Single Photo Collage";
			case PolaroidStack: return "Stack of Polaroids";
			case VintagePolaroid1: return "Vintage Polaroid Effect (1)";
			case VintagePolaroid2: return "Vintage Polaroid Effect (2)";
			case Mirror: return "Mirror";
			case TileReflection: return "Tile Reflection";
			case WaterReflection: return "Water Reflection";
			case WetFloorReflection: return "Wet Floor Reflection";
			case BloodSplatters: return "Blood Splatters";
			case Canvas: return "Canvas";
			case Clouds: return "Clouds";
			case CubicMandelbrotFractal: return "Cubic Mandelbrot Fractal";
			case Earth: return "Earth";
			case Fire: return "Fire";
			case Mars: return "Mars";
			case Moon: return "Moon";
			case NewtonFractal: return "Newton Fractal";
			case QuarticMandelbrotFractal: return "Quartic Mandelbrot Fractal";
			case Rain: return "Rain";
			case Rainbow: return "Rainbow";
			case RandomImage: return "Random Image";
			case RandomShape: return "Random Shape";
			case Sand: return "Sand";
			case Snow: return "Snow";
			case Stars: return "Stars";
			case Universe: return "Universe";
			case WaterDrop: return "Water Drop";
			case WaterDrops: return "Water Drops";
			case BackgroundOfDollarBills: return "Background of Dollar Bills";
			case Blueprint: return "Blueprint";
			case CloudsPortrait: return "Clouds Portrait";
			case DiscoBall: return "Disco Ball";
			case DollarBill: return "Dollar Bill";
			case DollarBillsInACircle: return "Dollar Bills in a Circle";
			case DrosteEffect: return "Droste Effect";
			case FadeToEffect: return "Fade To Effect";
			case MoneySky: return "Money Sky";
			case Movie: return "Movie";
			case NightVision: return "Night Vision";
			case OldPhoto: return "Old Photo";
			case OutOfBounds: return "Out of Bounds";
			case PhotosInTheSky: return "Photos in the Sky";
			case SandsOfTime: return "Sands of Time";
			case TheMatrix: return "The Matrix";
			case TiltShift: return "Tilt-Shift";
			case BrokenGlass: return "Broken Glass";
			case Extrude: return "Extrude";
			case FrostedGlass: return "Frosted Glass";
			case ImageOnFire: return "Image on Fire";
			case Shatter: return "Shatter";
			case Smooth: return "Smooth";
			case StarLens: return "Star Lens Filter";
			case Wind: return "Wind";
			case TessellationHexagons: return "Hexagons";
			case MCEscher: return "M.C. Escher";
			case Meander: return "Meander";
			case TessellationSquares: return "Squares";
			case TessellationTriangles: return "Triangles";
			case Emboss: return "Emboss";
			case Engraved: return "Engraved";
			case MosaicTiles: return "Mosaic Tiles";
			case PaintingOnCrackedWall: return "Painting on a Cracked Wall";
			case ReliefMap: return "Relief Map";
			case SeamlessBackground: return "Seamless Background";
			case SeamlessTile: return "Seamless Tile";
			case Texture: return "Texture";
			case WaveEngraving: return "Wave Engraving";
			case WovenPhoto: return "Woven Photo";
			case DitheringBurkes: return "Burkes Dithering";
			case Dithering: return "Dithering";
			case TwoColorsDots: return "Dots";
			case ErrorDiffusion: return "Error Diffusion";
			case DitheringFloydSteinberg: return "Floyd-Steinberg Dithering";
			case DitheringOrdered: return "Ordered Dithering";
			case TwoColorsSquares: return "Squares";
			case DitheringStucki: return "Stucki Dithering";
			case Threshold: return "Threshold";
			case AsciiArt: return "Ascii Art";
			case GrammyArt: return "Grammy Art";
			case SkyWriting: return "Sky Writing";
			case TypoEffect: return "Typo Effect";
			case FileOpenAnimation: return "Animation";
			case FileOpenButton: return "Button";
			case FileOpenFile: return "File";
			case FileOpenLogo: return "Logo";
			case OIOpeningImages: return "Opening Images";
			case FileOpenSpeechBubble: return "Speech Bubble";
			case FileOpenTemplate: return "Template Library";
			case HelpGerman: return "Deutsch";
			case HelpEnglish: return "English";
			case HelpSpanish: return "Espa\u00f1ol";
			case HelpFrench: return "Fran\u00e7ais";
			case HelpItalian: return "Italiano";
			case HelpDutch: return "Nederlands";
			case HelpPolish: return "Polski";
			case HelpPortuguese: return "Portugu\u00eas";
			case HelpRussian: return "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
			case HelpJapanese: return "\u65e5\u672c\u8a9e";
			case FlipHorizontal: return "Flip horizontal";
			case FlipVertical: return "Flip vertical";
			case Rotate180: return "Rotate 180\u00b0";
			case Rotate270: return "Rotate 270\u00b0";
			case Rotate90: return "Rotate 90\u00b0";
			case RotateByAngle: return "Rotate by angle";
			case LayerNewGroup: return "New Group";
			case LayerNewRasterLayer: return "New Raster Layer";
			case LayerNewVectorLayer: return "New Vector Layer";
			case LBBackgroundlayer: return "Background layer";
			case LBCopyAndPaste: return "Copy and Paste";
			case LBGroups: return "Groups";
			case LBLayerOpacity: return "Layer Opacity";
			case LBRasterlayers: return "Raster layers";
			case LBShowingAndHidingLayers: return "Showing and hiding layers";
			case LBVectorlayers: return "Vector layers";
			case MapOneEightSphere1: return "1/8 Sphere1";
			case MapOneEightSphere2: return "1/8 Sphere2";
			case MapOneEightSphere3: return "1/8 Sphere3";
			case MapOneEightSphere4: return "1/8 Sphere4";
			case MapCone1: return "Cone1";
			case MapCone2: return "Cone2";
			case MapCube1: return "Cube1";
			case MapCube2: return "Cube2";
			case MapCube3: return "Cube3";
			case MapCube4: return "Cube4";
			case MapCylinder1: return "Cylinder1";
			case MapCylinder2: return "Cylinder2";
			case MapPrism1: return "Prism1";
			case MapPrism2: return "Prism2";
			case MapPrism3: return "Prism3";
			case MapPrism4: return "Prism4";
			case MapPyramid: return "Pyramid";
			case MapSphere: return "Sphere";
			case OptionsGradient: return "Gradient";
			case OptionsHue: return "Hue Variation";
			case AnimationPalette: return "Animation";
			case ColorPalette: return "Colors";
			case HistoryPalette: return "History";
			case ImagesPalette: return "Images";
			case LayersPalette: return "Layers";
			case NavigatorPalette: return "Navigator";
			case PastePropertiesPalette: return "Paste Properties";
			case SelectionPalette: return "Selection";
			case ToolOptionsPalette: return "Tool Options";
			case PanelsBasic: return "Basic";
			case PanelsHue: return "Hue";
			case PanelsHueModifier: return "Hue Shift";
			case PanelsNeonArt: return "Neon Art";
			case PanelsNeonGlow: return "Neon Glow";
			case PanelsPsychedelic: return "Psychedelic";
			case PanelsThreshold: return "Threshold";
			case PopArtGirlsLemon: return "Pop Art Girls - Lemon";
			case PopArtGirlsRed: return "Pop Art Girls - Red";
			case AceRuminations: return "Ace Ruminations";
			case JapRuminations: return "Jap Ruminations";
			case JohnRuminations: return "John Ruminations";
			case TextBezier: return "Bezier";
			case TextPolygon: return "Polygon";
			case TextPolyline: return "Polyline";
			case AdirondackChair: return "Adirondack Chair";
			case Camera: return "Camera";
			case Hats: return "Nine Hats";
			case Watches: return "Nine Watches";
			case Suitcase: return "Suitcase";
			case ToolbarEffects: return "Effects";
			case ToolbarStandard: return "Standard";
			case ToolbarText: return "Text";
			case ToolbarTools: return "Tools";
			case ToolsAirbrush: return "Airbrush";
			case Effectbrush: return "Effect Brush";
			case Historybrush: return "History Brush";
			case Brush: return "Paintbrush";
			case SplatterBrush: return "Splatter Brush";
			case AddClipArt: return "Add Clip Art";
			case ClipArt2: return "Clip Art Extra";
			case OrganizeClipArt: return "Organize Clip Art";
			case BurnTool: return "Burn Tool";
			case DodgeTool: return "Dodge Tool";
			case SpongeTool: return "Sponge Tool";
			case CornerPin: return "Corner Pin";
			case Liquify: return "Liquify";
			case MeshWarp: return "Mesh Warp";
			case Eraser: return "Eraser";
			case MagicEraser: return "Magic Eraser";
			case FourColorGradient: return "4-Color Gradient";
			case ConicalGradient: return "Conical Gradient";
			case Gradient: return "Gradient";
			case TransparencyGradient: return "Gradient Transparency";
			case MCGradient: return "Multi Color Gradient";
			case ClipArtPen: return "Clip Art Pen";
			case RetroPen: return "Retro Pen";
			case TetrisPen: return "Tetris Pen";
			case ColorPalettes: return "Color Palettes";
			case PaletteFromImage: return "Palette from Image";
			case PaletteSelection: return "Palette Selection";
			case PathAsymmetricPoint: return "Asymmetric";
			case PathBezier: return "Bezier";
			case PathCurveAfter: return "Curve After";
			case PathCurveBefore: return "Curve Before";
			case PathCuspPoint: return "Cusp";
			case PathFlipPolygon: return "Flip";
			case PathFlipHorizontalPolygon: return "Flip horizontal";
			case PathFlipVerticalPolygon: return "Flip vertical";
			case PathInsertPoint: return "Insert Node";
			case PathLineAfter: return "Line After";
			case PathLineBefore: return "Line Before";
			case PathMovePoint: return "Move Node";
			case PathPoint: return "Node";
			case PathOpenPath: return "Open Nodes";
			case PathPolygon: return "Polygon";
			case PathPolyline: return "Polyline";
			case PathRemovePoint: return "Remove Node";
			case PathSavePath: return "Save Nodes";
			case PathSymmetricPoint: return "Symmetric";
			case PathPolygonToBezier: return "Transform Polygon into Bezier";
			case BlurTool: return "Blur Tool";
			case ContentAwareFill: return "Content-Aware Fill";
			case HealingBrush: return "Healing Brush";
			case SharpenTool: return "Sharpen Tool";
			case SmudgeTool: return "Smudge Tool";
			case SpotHealingBrush: return "Spot Healing Brush";
			case D3Object: return "3D Object";
			case CircularShape: return "Circular Shape";
			case GridLines: return "Grid Lines";
			case MCShape: return "Multi Color Shape";
			case Shape1: return "Shape";
			case Shape: return "Shapes and Patterns";
			case SSNSidedShape2: return "2 - Points";
			case SSNSidedShape3: return "3 - Points";
			case SSNSidedShape4: return "4 - Points";
			case SSNPointedCross: return "N - Pointed Cross";
			case SSNPointedStar: return "N - Pointed Star";
			case SSNSidedPolygon: return "N - Sided Polygon";
			case SSSymmetricShapeToBezier: return "Transform into Bezier";
			case SSSymmetricShapeToPolygon: return "Transform into Polygon";
			case SSSymmetricShapeToSelection: return "Transform into Selection";
			case PWRestore: return "Default Values";
			case PWHelp: return "Help";
			case PWNavigate: return "Navigate";
			case PWOpacity: return "Opacity";
			case PWOpen: return "Open Effect Settings";
			case PWRandomValues: return "Random Values";
			case PWSave: return "Save Effect Settings";
			case PWSplitWindow: return "Split Window";
			case ViewMagnifier500: return "500%";
			case ViewMagnifier1000: return "1000%";
			case ViewMagnifier3000: return "3000%";
			case ViewMagnifierHide: return "Hide";
			case ViewToolbarEffects: return "Effects";
			case ViewToolbarStandard: return "Standard";
			case ViewToolbarText: return "Text";
			case ViewUnitsCentimeters: return "Centimeter";
			case ViewUnitsInches: return "Inch";
			case ViewUnitsPixels: return "Pixel";
			case ViewAnimationWindow: return "Animation";
			case ViewFitToWindow: return "Fit to window";
			case ViewActualSize: return "Zoom 100%";
			case ViewZoomIn: return "Zoom in";
			case ViewZoomOut: return "Zoom out";
			case WebCamFitToWindow: return "Fit to window";
			case WebCamFlash: return "Flash";
			case WebCamHelp: return "Help";
			case WebCamProperties: return "Properties";
			case WebCamSound: return "Sound";
			case WebCamZoomNormal: return "Zoom 100%";
			case Whisky1: return "Cream";
			case Whisky4: return "Iggy Pop";
			case Whisky3: return "The Animals";
			case Whisky6: return "The Beach Boys";
			case Whisky2: return "Them";
			case Whisky5: return "Van Morrison";
			// These four palette entries return whole sentences rather than the short labels used
			// elsewhere. A caller fitting text into a fixed width gets much longer strings for
			// them.
			case ColorPaletteColor: return "Use a color to fill the interior of a shape or an area of the image.";
			case ColorPaletteMCGradient: return "Use a multi color gradient to fill the interior of a shape or an area of the image.";
			case ColorPalettePattern: return "Use a pattern to fill the interior of a shape or an area of the image.";
			case ColorPaletteImage: return "Use an image to fill the interior of a shape or an area of the image.";
			case MovePaletteDown: return "Move palette down";
			case MovePaletteUp: return "Move palette up";
			case NewColorPalette: return "New Color Palette";
			case OpenASE: return "Open Adobe Swatch Exchange (ASE) file";
			case OpenColorPalettes: return "Open Color Palettes as XML file";
			case RandomColorPalette: return "Random Color Palette";
			case ReloadColorPalettes: return "Reload Color Palettes";
			case RemovePalette: return "Remove palette";
			case SaveAllColorPalettes: return "Save all Color Palettes as XML file";
			case SaveASE: return "Save as Adobe Swatch Exchange (ASE) file";
			case FrameParty0: return "Party - Image Colors";
			case FrameParty1: return "Party - Random Colors";
			case FrameParty2: return "Party - Two Colors";
			case FileClose2: return "Close";
			case LiquifyGrow: return "Grow";
			case LiquifyMove: return "Move";
			case LiquifyPushLeft: return "Push Left";
			case LiquifyRotate: return "Rotate";
			case LiquifyShrink: return "Shrink";
			case OICapturingImages: return "Capturing Images from the Computer Screen";
			case OIDragAndDrop: return "Drag and Drop Images";
			case OIOpeningExistingImages: return "Opening Existing Images";
			case OIPASFileformat: return "Pop Art Studio (PAS) file format";
			case SwapBGR: return "RGB \u2192 BGR";
			case SwapBRG: return "RGB \u2192 BRG";
			case SwapGBR: return "RGB \u2192 GBR";
			case SwapGRB: return "RGB \u2192 GRB";
			case SwapRBG: return "RGB \u2192 RBG";
			case Adjust: return "Adjust";
			case AndyWarhol: return "Andy Warhol";
			case Animation: return "Animation";
			case CmdApply: return "Apply";
			case CmdApplyAsNewRasterLayer: return "Apply as new Raster Layer";
			case CmdApplyAsNewVectorLayer: return "Apply as new Vector Layer";
			case CmdApplyToBackground: return "Apply to Background";
			case CmdApplyToRaster: return "Apply to Raster Layer";
			case BlackMask: return "BlackMask";
			case CmdCancel: return "Cancel";
			case Chrome: return "Chrome";
			case CmdConvertToRasterLayer: return "Convert to Raster Layer";
			case Darken: return "Darken";
			case Edit: return "Edit";
			case Effect: return "Effect";
			case Effects: return "Effects";
			case File: return "File";
			case Functions: return "Functions";
			case GettingToKnowTheProgram: return "Getting to know the program";
			case Help: return "Help";
			case HowDoI: return "How Do I";
			case Image: return "Image";
			case LayerBackground: return "Layer Background";
			case Layers: return "Layers";
			case Miscallenous: return "Miscallenous";
			case AnimationNewLayersVisibleInFrames: return "New Layers Visible in All Frames";
			case None: return "None";
			case Null: return "Null";
			case OpenFolder: return "Open Folder";
			case Options: return "Options";
			case PopArt: return "Pop Art";
			case PopArtBooth: return "Pop Art Booth";
			case Selection: return "Selection";
			case Shadow: return "Shadow";
			case ShadowProperties: return "Shadow Properties";
			// CmdPropertiesText has no return and falls through, so it shares the text of TextMain.
			case CmdPropertiesText:
			case TextMain: return "Text";
			case Tools: return "Tools";
			case CmdPolygonToBezier: return "Transform Polygon into Bezier";
			case Transition: return "Transition";
			case View: return "View";
			case AbstractBackground: return "Abstract Background";
			case AboriginalArt: return "Aboriginal Art";
			case PopArtBackground: return "Pop Art Background";
			case Banksy: return "Banksy";
			case Vectorize: return "Vectorize Image";
			case VectorPopArt: return "Vector Pop Art";
			case PopArtBackground1: return "Pop Art Background 1";
			case PopArtBackground2: return "Pop Art Background 2";
			case PopArtBackground3: return "Pop Art Background 3";
			case TripleElvis: return "Triple Elvis, 1964";
			case BohemianRhapsody: return "Bohemian Rhapsody";
			// Example: PopArtGirlsCaramel and FileCameraInsert have no case and yield the empty
			// string. So do the types that only getCategoryName labels, such as Collage and
			// Opacity.
			default: return "";
		}
	}
	
	/**
	 * Passes a null Context. Types whose constructors take a context, SpeechBubble and the text
	 * types, receive null for it when built this way.
	 */
	public static ImageEffect create(EffectType effectType, int index, Bitmap bitmap) 
	{
		return create(null, effectType, index, bitmap);
	}

	/**
	 * Builds a fresh effect for a type, or returns null. The if-else chain is tested top to bottom
	 * and the first matching type wins; only types that match none of it reach the switch. Many
	 * constructors receive the static ImageCache.resultBitmap as it stands at call time, and index
	 * is forwarded only to the TextShape constructors. create itself assigns neither effectType
	 * nor index on the object it returns.
	 */
	public static ImageEffect create(Context context, EffectType effectType, int index, Bitmap inBitmap)
	{
		// Returns before the try block, so None never reaches the fallback switch.
		if (effectType == EffectType.None) return null;
		
		// Stays null when a constructor throws, because the assignment never completes. The catch
		// below then lets this null be returned.
		ImageEffect result = null;
		
		// The try covers every constructor below, so an Exception thrown while building makes
		// create return null instead of propagating. Errors such as OutOfMemoryError are not
		// Exceptions and still propagate.
		try
		{
			     // Some classes serve several types and receive the type as an argument.
			     // GlowAdjust covers Glow, NeonGlow and UnsharpMask, FireEffect covers Clouds and
			     // Fire, and SandsOfTimeEffect covers Sand and SandsOfTime. ColoredSquaresEffect
			     // covers ColoredCircles and RetroPopCircles1, and CollageEffect covers
			     // SinglePhotoCollage and SnapshotFocus. CocaCola2 needs the fully qualified
			     // PopArt class name because the simple name CocaColaFilter already refers to the
			     // imported AndyWarhol class.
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
				// remaining types are mapped by their constant
				switch (effectType)
				{
					// Reached only by types that no explicit branch above matched. Any type listed both
					// here and above is always built by the explicit branch.
					case ClipArtBackground: case ClipArt2: case ValentineStripes: case ToolsMagicPen:
						// ClipArtBackground, ClipArt2 and ValentineStripes are built here, each as
						// a StampTool with its type passed on.
						result = new StampTool(ImageCache.resultBitmap, effectType);
						break;
					case RadialGradient: case MCGradientColorize: case Gradient: case MCGradient:
						result = new GradientTool(effectType);
						break;
					// RotateByAngle builds a RotateFilter with no arguments. The fixed rotations
					// below instead pass their type.
					case RotateByAngle:
						result = new RotateFilter();
						break;
					// The quarter-turn rotations share OrientationFilter with FlipHorizontal and
					// FlipVertical. Each one is identified by the type passed to the constructor.
					case Rotate90: case Rotate180: case Rotate270:
						result = new OrientationFilter(effectType);
						break;
					// Every other type ends here with null, for example Null, EditUndo or
					// HelpAbout. Callers of create must check the result for null.
					default:
						result = null;
				}
			}
		}
		catch (Exception e)
		{
			// The exception is only read into a local and is neither logged nor rethrown. A failed
			// constructor therefore shows up to callers only as a null result.
			String msg = e.getMessage();
		}
			
		return result;
	}
	
	/**
	 * Short names for the shape, text and tool types. Every other type falls back to getDisplayName().
	 */
	public static String getCategoryName(ImageEffect.EffectType effectType)
	{
		// The switch has no default, so an unlisted type leaves it without returning and falls to
		// getDisplayName below. Example: Brightness is not listed and gets Brightness from
		// getDisplayName. FileCameraInsert appears in neither method and gets the empty string. A
		// null type throws NullPointerException here.
		switch (effectType)
		{
			case Circle: return "Circle";
			case Circles: return "Circles";
			case ClipArt1: return "Clip Art";
			// Fall-through labels let the clip-art, shape and text variants of one effect share a
			// label. For example, ClipArtD3Effect, ShapeD3Effect and TextD3Effect all give 3D
			// Effect.
			case ClipArtD3Effect:
			case ShapeD3Effect:
			case TextD3Effect: return "3D Effect";
			case ClipArtGlowEffect:
			case ShapeGlowEffect:
			case TextGlowEffect: return "Glow Effect";
			case ClipArtOutline:
			case ShapeOutline:
			case SpeechBubbleOutline:
			case TextOutline: return "Outline";
			case ClipArtOutlineTool:
			case ShapeOutlineTool:
			case TextOutlineTool: return "Outline Effect";
			case ClipArtShadow:
			case ShapeShadow:
			case SpeechBubbleShadow:
			case TextShadow: return "Shadow";
			case ClipArtBackground: return "ClipArt Background";
			case Collage: return "Collage";
			case ColorizeMe: return "Colorize Me";
			case Cone: return "Cone";	
			case FileCamera: return "Take a Picture";
			case FileInsert: return "Insert Image";
			case FileOpenFromURL: return "Open Image from URL";
			case FileShare: return "Share";
			case Frame: return "Frame";
			case Grid: return "Grid";
			case Minecraft: return "Minecraft";
			case Opacity: return "Opacity";
			case OpArt: return "Op-Art";				
			case Polygon: return "Polygon";
			case Polyline: return "Polyline";	
			case RadialGradient: return "Radial Gradient";
			case RoundCorner: return "Round Corner";
			case SpeechBubble: return "Speech Bubble";
			case TextStyle: return "Style";		
			case ShapeCutout: return "Shape Cutout";
			case SnapshotFocus: return "Snapshot Focus";
			case Sticker: return "Sticker";
			case ValentineStripes: return "Valentine Stripes";
		}
		
		return getDisplayName(effectType);	
	}

	public String getCategory()
	{
		// Uses this instance's effectType. Until that field is set it holds None, and this returns
		// None by way of getDisplayName.
		return getCategoryName(effectType);
	}
	
	/**
	 * Flattens this effect's settings into one comma-separated string that parseParamArray reads
	 * back. Slots are matched by position, not by name. The reading instance must therefore have
	 * the same array lengths and the same number of extras as the writer.
	 */
	public String serialize()
	{
		// Fields come in a fixed order: version, mode, 20 int slots, 20 boolean slots, 10 choice
		// slots, 2 slider slots, 1 text slot, then one field per extra. Every field is followed by
		// a comma, including the last. With version 1000, mode 0, every slot null and no extras,
		// the string is 1000,0, followed by 53 copies of [<NULL>], which makes 55 fields.
		String result = version + SEPARATOR + mode + SEPARATOR;
		
		for (int j = 0; j < intParameters.length; j++)
		{
			// An int slot is written as its current value, and a null slot as the null marker, so
			// slot positions never shift.
			result += (intParameters[j] == null ? NULL_ESCAPE : intParameters[j].getValue()) + SEPARATOR;
		}
		
		for (int j = 0; j < boolParameters.length; j++)
		{
			// Booleans come from the enabled field and print as true or false, which
			// Boolean.parseBoolean reads back.
			result += (boolParameters[j] == null ? NULL_ESCAPE : boolParameters[j].enabled) + SEPARATOR;
		}
		
		for (int j = 0; j < choiceParameters.length; j++)
		{
			// choiceParameters holds ColorParameter objects and writes getColor(). A color whose
			// alpha is 0x80 or more prints as a negative int, for example -16777216 for opaque
			// black, and Integer.parseInt accepts that on reading.
			result += (choiceParameters[j] == null ? NULL_ESCAPE : choiceParameters[j].getColor()) + SEPARATOR;
		}
		
		for (int j = 0; j < sliderParameters.length; j++)
		{
			// sliderParameters holds ChoiceParameter objects and writes the selected index, not a
			// value.
			result += (sliderParameters[j] == null ? NULL_ESCAPE : sliderParameters[j].getIndex()) + SEPARATOR;
		}
		
		for (int j = 0; j < textParameters.length; j++)
		{
			// Empty text is also written as the null marker. On reading, it therefore leaves the
			// parameter's current text as it is instead of clearing it.
			result += (textParameters[j] == null || textParameters[j].getValue().length() == 0 ? 
					NULL_ESCAPE : textParameters[j].getValue().replace(SEPARATOR, COMMA_ESCAPE)) + SEPARATOR;
		}
		
		// Extras are optional. When the array is null nothing is appended, and a reader whose
		// extras array is also null reads nothing further.
		if (extraParameters != null)
		{
			for (int j = 0; j < extraParameters.length; j++)
			{
				// Extra slots get no null marker, so every element must be non-null or getColor
				// throws NullPointerException.
				result += extraParameters[j].getColor() + SEPARATOR;
			}
		}
		
		return result;
	}
	
	/**
	 * The types a subclass can pick by position through createEffect, applyEffect, getEffectType,
	 * indexOfType and getParamNames. Order matters: inserting an entry shifts every later
	 * position, so an index a caller holds would name a different type afterwards. As an instance
	 * field, each effect owns its own array, and a subclass may assign a different one.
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
	 * Each static predicate tests membership in a fixed set, and each has an instance form further
	 * down that applies it to effectType. isDrawingTool builds on this one, so a type added here
	 * also becomes a drawing tool.
	 */
	public static boolean isBrushTool(EffectType effectType)
	{
		return effectType == EffectType.Brush ||
				effectType == EffectType.Effectbrush ||
				effectType == EffectType.ColorAccent ||
				effectType == EffectType.Eraser ||
				effectType == EffectType.ToolsMagicPen;
	}
	
	/**
	 * Covers ClipArt1 and its effect variants. ClipArt2 and ClipArtBackground are not included,
	 * and create builds both of them as StampTool rather than ClipArtShapeTool.
	 */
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
	 * True for the five brush types plus Pencil, Line, Polyline and Polygon, nine types in all.
	 */
	public static boolean isDrawingTool(EffectType effectType)
	{
		return ImageEffect.isBrushTool(effectType) || 
				effectType == EffectType.Pencil ||
				effectType == EffectType.Line ||
				effectType == EffectType.Polyline ||
				effectType == EffectType.Polygon;
	}
	
	/**
	 * Covers Shape1 and its effect variants. Plain Shape returns false, although create also
	 * builds it as a PresetShape.
	 */
	public static boolean isShapeTool(EffectType effectType)
	{
		return effectType == EffectType.Shape1 ||
				effectType == EffectType.ShapeD3Effect ||
				effectType == EffectType.ShapeGlowEffect ||
				effectType == EffectType.ShapeOutline ||
				effectType == EffectType.ShapeOutlineTool ||
				effectType == EffectType.ShapeShadow;
	}
	
	/**
	 * True for SpeechBubble and its outline and shadow variants.
	 */
	public static boolean isSpeechBubbleTool(EffectType effectType)
	{
		return effectType == EffectType.SpeechBubble ||
				effectType == EffectType.SpeechBubbleOutline ||
				effectType == EffectType.SpeechBubbleShadow;
	}
	
	/**
	 * Seven text types. TextArt is not in the set, although create builds it as a TextShape like
	 * the others.
	 */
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
	 * Defaults to 1000, is written first by serialize and is overwritten by parseParamArray. No
	 * method in this class branches on it.
	 */
	public int version = 1000;
	
	/**
	 * Slots start null. serialize and parseParamArray walk all 20 whether filled or not, so a
	 * subclass may leave gaps and the null marker keeps later slots aligned.
	 */
	public IntParameter[] intParameters = new IntParameter[INT_PARAM_CAPACITY];

	public BooleanParameter[] boolParameters = new BooleanParameter[FLAG_PARAM_CAPACITY];

	/**
	 * Named choice but typed ColorParameter. serialize, parseParamArray and randomize all treat
	 * each entry as a color.
	 */
	public ColorParameter[] choiceParameters = new ColorParameter[CHOICE_PARAM_CAPACITY];

	/**
	 * Named slider but typed ChoiceParameter. Entries are handled through their index and their
	 * minIndex to maxIndex range.
	 */
	public ChoiceParameter[] sliderParameters = new ChoiceParameter[SLIDER_PARAM_CAPACITY];
	
	public StringParameter[] textParameters = new StringParameter[TEXT_PARAM_CAPACITY];

	/**
	 * Null unless a subclass creates it. Unlike the other arrays it has no fixed capacity: its
	 * length decides how many trailing fields serialize writes and parseParamArray reads.
	 */
	public ColorParameter[] extraParameters = null;
	
	/**
	 * Copies element by element, with the same result as array.clone(). Null in gives null out,
	 * and an empty array gives a new empty array. Writes to the copy do not reach the source.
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
	 * This base version returns null, which the apply methods take as no change: they build the
	 * output from the input array. The input array is still what gets used, so in-place edits a
	 * subclass makes to pixelArray do show up. An override may instead return a full array of
	 * width * height ARGB ints, or a one-element array holding an opacity percentage. A shorter
	 * array makes setPixels throw, and the apply methods then return null.
	 */
	public int[] processPixels(int[] pixelArray, int width, int height)
	{
		return null;
	}
	
	/**
	 * Copies params into the extra colors by position, stopping at the shorter array. Example:
	 * with four extras, two params set extras 0 and 1 and leave 2 and 3 as they were. With no
	 * extras it does nothing. With extras present, a null params throws NullPointerException.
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
	 * Empty hook: calling it has no effect unless a subclass overrides it.
	 */
	public void onSizeChanged(int width, int height)
	{
	}

	/**
	 * Does nothing here, and keeps no copy of the index it receives.
	 */
	public void onIndexChanged(int index)
	{
	}

	/**
	 * Empty in this class, so frame changes are ignored unless a subclass overrides it.
	 */
	public void onFrameChanged(int frame)
	{
	}

	/**
	 * Null or empty input returns 0 and changes nothing. Otherwise the string is split on commas,
	 * with trailing empty strings dropped by String.split, and read from position 0. The result is
	 * the position after the last field consumed.
	 */
	public int parseParams(final String params)
	{
		return ((params == null) || (params.length() == 0)) ? 0 : parseParamArray(params.split(SEPARATOR), 0);
	}
	
	/**
	 * Reads one effect's fields starting at firstIndex and returns the position just after them,
	 * so several effects can be read in turn from one array. An array no longer than firstIndex
	 * returns 0 and changes nothing. A partly short array throws ArrayIndexOutOfBoundsException,
	 * and a non-numeric number field throws NumberFormatException. Neither is caught, and fields
	 * assigned before the failure keep their new values.
	 */
	public int parseParamArray(final String[] paramArray, int firstIndex)
	{
		if ((paramArray == null) || (paramArray.length <= firstIndex)) return 0;
		
		int index = firstIndex;
		// version and mode are read before any slot, matching the order serialize writes them.
		version = Integer.parseInt(paramArray[index++]);
		mode = Integer.parseInt(paramArray[index++]);
		
		for (int i = 0; i < intParameters.length; i++)
		{
			// The position advances for every slot, filled or not, so a slot this instance lacks
			// still consumes its field. Example: starting at 0 with only intParameters[3] present,
			// positions 2 to 21 hold the int slots and only position 5 is parsed.
			if ((intParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) intParameters[i].setValue(Integer.parseInt(paramArray[index]));
			
			index++;
		}

		for (int i = 0; i < boolParameters.length; i++)
		{
			// Any text other than true, in any letter case, gives false, so a garbled field
			// quietly becomes false instead of failing.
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
			// The stored number goes to setIndex as it is; no range check is done at this point.
			if ((sliderParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) sliderParameters[i].setIndex(Integer.parseInt(paramArray[index]));
			
			index++;
		}

		for (int i = 0; i < textParameters.length; i++)
		{
			// Reverses the escaping done by serialize: each [<COMMA>] becomes a comma again.
			if ((textParameters[i] != null) && !paramArray[index].equals(NULL_ESCAPE)) textParameters[i].setValue(paramArray[index].replace(COMMA_ESCAPE, SEPARATOR));
			
			index++;
		}

		// Reads exactly as many fields as this instance has extras. A null marker in one of them
		// leaves that color unchanged.
		if (extraParameters != null)
		{
			for (int i = 0; i < extraParameters.length; i++)
			{
				if (i < extraParameters.length)
				{
					if (!paramArray[index].equals(NULL_ESCAPE)) 
					{
						extraParameters[i].setColor(Integer.parseInt(paramArray[index]));
					}
				}
	
				index++;
			}
		}
		
		// Example: with default capacities, no extras and a start of 0, this returns 55, the first
		// position after this effect's fields.
		return index;
	}
		
	/**
	 * Scans from slot 0 and returns the value of the first non-null int parameter whose
	 * isCircular() is true, or defaultValue when there is none. setAllEnabledValues writes to the
	 * same set of parameters.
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
	 * Works like getLinkedValue but selects by isClipped(). It pairs with setSelectedValues, which
	 * writes to that same set.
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
		// Null when there are no extras, which differs from the empty array returned when extras
		// exist but have length zero. Example: with five extras, count 3 gives three colors, and
		// count 0 or a negative count gives all five.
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
	 * Sets every circular int parameter to value, not only the first one that getLinkedValue
	 * reads. No range check is done here.
	 */
	public void setAllEnabledValues(int value)
	{
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && intParameters[i].isCircular()) intParameters[i].setValue(value);
		}
	}
	
	/**
	 * Counterpart of getFirstEnabledValue: writes value to every clipped int parameter.
	 */
	public void setSelectedValues(int value)
	{
		for (int i = 0; i < intParameters.length; i++)
		{
			if ((intParameters[i] != null) && intParameters[i].isClipped()) intParameters[i].setValue(value);
		}
	}

	/**
	 * Returns true as soon as any slot holds a parameter not marked hidden, or when extras exist
	 * with at least one element. Values are never compared. It is false only when every slot is
	 * null or hidden and the extras are null or empty.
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
			// Extras are not checked for a hidden flag: any non-empty extras array counts.
			if (extraParameters.length > 0) return true;
		}

		return false;
	}
	
	public boolean hasSourcePath()
	{
		return (sourcePath != null) && (sourcePath.length() > 0);
	}
	
	/**
	 * Instance forms of the static predicates, each applied to this object's effectType. With the
	 * default None, all six return false.
	 */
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
	 * Only randomize reads it. When true, randomize leaves the extra colors alone while still
	 * changing every other kind of slot.
	 */
	public boolean frozen = false;
	
	/**
	 * A fixed set of ten types tested against effectType. Only CocaCola is listed, not CocaCola2.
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
	 * chance is a percentage. nextInt(100) gives 0 to 99, so chance 30 is true for 30 of the 100
	 * outcomes. Zero or below is never true, and 100 or above is always true.
	 */
	protected boolean randomChance(int chance)
	{
		return (random.nextInt(100) < chance);
	}
	
	/**
	 * Picks uniformly from min to max with both ends included. Example: min 2 and max 6 give 2 +
	 * nextInt(5), so 2 to 6. A null slot is skipped. max must be at least min, since nextInt
	 * throws IllegalArgumentException for a bound of zero or less. An index outside the array
	 * throws.
	 */
	protected void randomizeIntParam(int paramIndex)
	{
		IntParameter param = intParameters[paramIndex];
		
		if (param == null) return;
		
		int value = param.min + random.nextInt(param.max - param.min + 1);
		
		param.setValue(value);
	}
	
	/**
	 * Needs maxValue strictly above minValue, so an equal or reversed range does nothing. Example:
	 * 3 and 7 give 3 + nextInt(5), so 3 to 7. The result is not clamped to the parameter's own min
	 * and max here.
	 */
	protected void randomizeIntParamRange(int paramIndex, int minValue, int maxValue)
	{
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
	 * Same scheme as randomizeIntParam, applied to a slider's index between minIndex and maxIndex
	 * inclusive. maxIndex below minIndex makes nextInt throw.
	 */
	protected void randomizeSliderParam(int paramIndex)
	{
		ChoiceParameter param = sliderParameters[paramIndex];
		
		if (param == null) return;
		
		int index = param.minIndex + random.nextInt(param.maxIndex - param.minIndex + 1);
		
		param.setIndex(index);
	}  

	/**
	 * Slider counterpart of randomizeIntParamRange: both bounds are inclusive, and nothing happens
	 * when maxValue is not above minValue.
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
	 * Gives each non-null slot a new random value. Int parameters get any value in their min to
	 * max range, booleans get a coin flip, and choice colors and extras get a palette color.
	 * Sliders get any index in their range.
	 */
	public void randomize(boolean includeFrameEffects)
	{	
		for (int i = 0; i < intParameters.length; i++)
		{
			// Parameters reporting isCircular() are skipped and keep their current value.
			if ((intParameters[i] != null) && !intParameters[i].isCircular()) randomizeIntParam(i);
		}
					
		for (int i = 0; i < boolParameters.length; i++)
		{
			if (boolParameters[i] != null) boolParameters[i].enabled = random.nextBoolean();
		}
	
		for (int i = 0; i < choiceParameters.length; i++)
		{
			if (choiceParameters[i] != null) 
			{
				// Colors are drawn through the picker's randomPaletteColor using this instance's
				// generator, one draw per non-null slot.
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
	 * Builds labels for effectTypes in the same order, taken from getCategoryName, so entry i
	 * names effectTypes[i]. With includeTransparentEffect the array is one longer, and its last
	 * entry sits at position effectTypes.length. That position is outside effectTypes, so
	 * getEffectType gives None for it and createEffect gives null.
	 */
	protected String[] getParamNames(boolean includeTransparentEffect)
	{
		String[] result = new String[effectTypes.length + (includeTransparentEffect ? 1 : 0)];
		
		for (int i = 0; i < effectTypes.length; i++)
		{
			result[i] = getCategoryName(effectTypes[i]);
		}
		
		// append transparency pseudo effect
		if (includeTransparentEffect)
		{
			result[result.length - 1] = "Transparent";
		}
		
		return result;
	}
	
	/**
	 * Turns a position and size into Rect's left, top, right and bottom. Example: (10, 20, 30, 40)
	 * gives right 40 and bottom 60. A negative size gives a rect whose right or bottom lies before
	 * its left or top.
	 */
	protected Rect makeRect(int x, int y, int width, int height)
	{
		return new Rect(x, y, x + width, y + height);
	}

	/**
	 * Float form of makeRect with the same conversion: right is x + width and bottom is y +
	 * height.
	 */
	protected RectF makeRectF(float x, float y, float width, float height)
	{
		return new RectF(x, y, x + width, y + height);
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap, or null for a null input or any Exception. What
	 * processPixels returns decides among three outcomes. Null copies the input pixels, including
	 * any in-place edits. A single value blends them at that opacity over a copy of the source.
	 * Anything else becomes the output's pixels. A 1 x 1 bitmap never takes the opacity path,
	 * because its one-element result is read as pixel data.
	 */
	public Bitmap applyTo(Bitmap bitmap)
	{
		if (bitmap == null) return null;
		
		Bitmap result = null;
		
		try
		{		
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Uses width * height ints at four bytes each: a 4000 x 3000 bitmap needs 48,000,000
			// bytes here, and a new output needs as much again. OutOfMemoryError is an Error and
			// is not caught by the handlers below.
			int[] pixels = new int[width * height];
			
			// Fills the array row by row with stride width, so pixel (x, y) sits at y * width + x
			// as a packed ARGB int.
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			
			int[] pixels2 = processPixels(pixels, width, height);
			
			if (pixels2 != null)
			{		
				// a single value is an opacity for drawing the processed pixels over a copy of the source
				if ((pixels2.length == 1) && (pixels.length > 1))
				{
					Log.e("GGGGGGGGGGGG", "..............");
					
					// The copy leaves the caller's bitmap untouched. bitmap2 is built from pixels,
					// the same array handed to processPixels, so the blend only shows a visible
					// change when processPixels altered that array in place.
					result = BitmapUtils.copy(bitmap);
					
					Bitmap bitmap2 = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
					Paint paint = new Paint();
					// Converts a percentage to alpha. Example: 40 gives 40 * 255 / 100 = 102 after
					// integer division, and 100 gives 255. A value outside 0 to 100 gives an alpha
					// outside 0 to 255.
					paint.setAlpha((pixels2[0] * 255) / 100); // input is from 0 - 100
					Canvas canvas = new Canvas(result);
					canvas.drawBitmap(bitmap2, 0, 0, paint);
					// bitmap2 has already been drawn into result, so its pixel memory is released
					// now instead of waiting for the garbage collector.
					bitmap2.recycle();
				}
				else
				{
					Log.e("oooooooooooooooooooooo", "..............");
					
					// The output is always a new ARGB_8888 bitmap, whatever config the source has.
					// This method never writes to the source bitmap.
					result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					// setPixels needs at least width * height entries. A shorter array throws, and
					// the outer catch turns that into a null return.
					result.setPixels(pixels2, 0, width, 0, 0, width, height);
				}
			}
			else
			{
				// Reached when processPixels returned null: the output holds the pixels as they
				// stand after the call, in-place changes included.
				result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				
				try
				{
					// If setPixels throws here, the inner catch swallows it and the blank bitmap
					// created above is returned.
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
			// Any Exception from the steps above, such as a wrong-length array from processPixels,
			// makes the whole call return null.
			return null;
		}
		
		return result;
	}	

	/**
	 * Follows the same three outcomes as applyTo, with one difference. The input first passes
	 * through MainActivity.mirrorBitmap before its pixels are read, and each produced bitmap
	 * passes through mirrorBitmap again before it is returned. processPixels therefore works on
	 * the output of that call rather than on the caller's bitmap.
	 */
	public Bitmap applyToMainBitmap(Bitmap bitmap)
	{
		if (bitmap == null) return null;
		
		Bitmap result = null;
		
		try
		{	
			// Reassigning the parameter means the opacity branch below copies the bitmap returned
			// by mirrorBitmap, not the one the caller passed in.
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
					
					result = BitmapUtils.copy(bitmap);
					
					Bitmap bitmap2 = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
					Paint paint = new Paint();
					paint.setAlpha((pixels2[0] * 255) / 100); // input is from 0 - 100
					Canvas canvas = new Canvas(result);
					canvas.drawBitmap(bitmap2, 0, 0, paint);
					bitmap2.recycle();
					// Each return path applies mirrorBitmap to its output, so the data passes
					// through it once on the way in and once on the way out.
					result = MainActivity.mirrorBitmap(result);
				}
				else
				{
					Log.e("oooooooooooooooooooooo", "..............");
					
					result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					result.setPixels(pixels2, 0, width, 0, 0, width, height);
					
					result = MainActivity.mirrorBitmap(result);
				}
			}
			else
			{
				result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				
				try
				{
					result.setPixels(pixels, 0, width, 0, 0, width, height);
					// This call sits inside the inner try. If setPixels throws, mirrorBitmap is
					// skipped and the blank bitmap is returned without passing through it.
					result = MainActivity.mirrorBitmap(result);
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
	 * Always 0 in this class. setRevision does not change what it returns here.
	 */
	public int getRevision()
	{
		return 0;
	}

	/**
	 * Returns a fixed 0 in this class; no field backs it.
	 */
	public int getSelectedIndex()
	{
		return 0;
	}
	
	/**
	 * The path list's padding, the counterpart of onFrameChanged(). Base default of 0.
	 */
	public int getExtraPadding()
	{
		// Nothing stores a padding value in this class, so overriding this method is the only way
		// to return anything but 0.
		return 0;
	}
	
	/**
	 * Shape tools override this to select the category that getRevision() returns.
	 */
	public void setCategory(int category)
	{
	}
	
	/**
	 * Keeps no state of its own: it forwards the value to setCategory, which does nothing in this
	 * class. Unless setCategory is overridden, getRevision still returns 0 afterwards.
	 */
	public void setRevision(int revision)
	{
		setCategory(revision);
	}
	
	/**
	 * A plain flag written by setApplied. No method in this class reads it.
	 */
	public boolean applied = false;
	
	public void setApplied(boolean applied)
	{
		this.applied = applied;
	}
	
	/**
	 * Copies the source's alpha onto result for pixels where the source is not fully opaque,
	 * keeping result's RGB. Both bitmaps must have the same size, and result must be mutable for
	 * the write to succeed. Any Exception is swallowed, leaving result as it was before the final
	 * write.
	 */
	protected void copyAlpha(Bitmap bitmap, Bitmap result)
	{
		try
		{
			// A bitmap without alpha has nothing to copy, so result is left unchanged.
			if (bitmap.hasAlpha())
			{
				int w1 = bitmap.getWidth();
				int h1 = bitmap.getHeight();
				int w2 = result.getWidth();
				int h2 = result.getHeight();
				
				if ((w1 != w2) || (h1 != h2)) return; // important to prevent exceptions
				
				int[] pixels = new int[w1 * h1];
				result.getPixels(pixels, 0, w1, 0, 0, w1, h1);
				
				for (int y = 0; y < h1; y++)
				{
					for (int x = 0; x < w1; x++)
					{
						int alpha = bitmap.getPixel(x, y) & 0xFF000000;
						
						// Only pixels whose source alpha is below 255 change: their RGB is kept
						// and the source alpha is put in. Example: source alpha 0x80 over result
						// 0xFF336699 gives 0x80336699. A fully opaque source pixel leaves result's
						// alpha as it was, even a transparent one.
						if ((alpha >>> 24) < 255) pixels[(y * w1) + x] = (pixels[(y * w1) + x] & 0xFFFFFF) | alpha;
					}
				}
				
				// Writes the whole array back even if no pixel changed. An immutable result throws
				// IllegalStateException here, which the catch swallows.
				result.setPixels(pixels, 0, w1, 0, 0, w1, h1);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Builds a fresh effect from effectTypes[index] with its default settings and applies it
	 * through applyTo, which returns a new bitmap. This object's own parameters play no part. It
	 * returns null for an index out of range, a null bitmap, or a type that create cannot build.
	 */
	public Bitmap applyEffect(int index, Bitmap bitmap)
	{
		ImageEffect imageEffect = createEffect(index);
		
		if ((imageEffect != null) && (bitmap != null)) 
		{
			if (imageEffect.effectType == EffectType.GaussianBlur)
			{
				// Scales the blur to the image. Example: 800 x 600 gives 1400 / 40 = 35. A 100 x
				// 80 image gives 180 / 40 = 4, which the next step raises to 5.
				int radius = (bitmap.getWidth() + bitmap.getHeight()) / 40;
				radius = Math.max(5, radius);
				// Writes to slot 0 of the new blur's int parameters, so GaussianBlur must have
				// filled that slot. Otherwise NullPointerException escapes, since applyEffect
				// catches nothing.
				imageEffect.intParameters[0].setValue(radius);
			}

			return imageEffect.applyTo(bitmap);
		}
		
		return null;
	}

	/**
	 * Passes index 0 and a null bitmap, and through the three-argument create a null Context. An
	 * index out of range gives null without calling create.
	 */
	public ImageEffect createEffect(int index)
	{
		ImageEffect imageEffect = null;
		
		if ((index >= 0) && (index < effectTypes.length))
		{
			imageEffect = create(effectTypes[index], 0, null);
		}
		
		return imageEffect;
	}

	/**
	 * Uses the same bounds as createEffect, but returns None instead of null outside them.
	 * create(None) would in turn give null.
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
	 * Searches effectTypes in order and returns the first match. A type not in the list also gives
	 * 0, the position of the first entry, so the result alone cannot tell a miss from that entry.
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
	 * Samples a packed ARGB array at a fractional position. It blends the four neighbours of (x,
	 * y), weighting each by closeness, and does each of the four channels separately. Pixel (x, y)
	 * is at y * w + x, the same layout applyTo produces.
	 */
	protected int bilinearSample(int[] sourcePixels, int w, int h, float x, float y, int nullColor)
	{
		// A position outside [0, w) by [0, h) returns nullColor without blending, giving a hard
		// edge. x = w - 0.5 is still inside and samples the last column.
		if ((x < 0) || (y < 0) || (x >= w) || (y >= h)) return nullColor;
		
		float px = x;
		float py = y;
		
		int x0 = (int)px;
		int y0 = (int)py;
		
		// At the last column or row the next neighbour would lie past the edge, so the pixel is
		// paired with itself. Example: w = 10 and x = 9.5 give x0 = x1 = 9, and the blend returns
		// column 9 unchanged.
		int x1 = (x0 == (w - 1)) ? x0 : x0 + 1;
		int y1 = (y0 == (h - 1)) ? y0 : y0 + 1;
		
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

		// Worked example on one row, y = 0, so yLerp = 0: x = 1.25 with blue 100 at x0 and 200 at
		// x1 gives 0.75 * 100 + 0.25 * 200 = 125. The int cast truncates, so 124.9 would become
		// 124.
		int b = (int)((nyLerp * (nxLerpTimesc00 + xLerpTimesc10)) + (yLerp * (nxLerpTimesc01 + xLerpTimesc11)));
		b = b & 0xFF;

		int g = (int)((nyLerp * (nxLerp * (((c00 >> 8) & 0xFF)) + 				
				xLerp * (((c10 >> 8) & 0xFF))) + 
				yLerp * (nxLerp * (((c01 >> 8) & 0xFF)) + 
						xLerp * (((c11 >> 8) & 0xFF)))));
		// Each channel is shifted back to its byte position, and the mask keeps it inside that
		// byte.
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

		// Recombined as ARGB: alpha in the top byte, then red, green and blue.
		return b | g | r | a;
	}

	/**
	 * Unpacks a bitmap into [x][y][channel], with the channels ordered alpha, red, green, blue and
	 * each in 0 to 255. The indexing puts x first, the reverse of the row-major flat arrays used
	 * elsewhere in this class. Every pixel gets its own small array on top of the flat buffer. Any
	 * Exception, for example from a null bitmap, gives null.
	 */
	protected int[][][] toPixelArray(Bitmap bitmap)
	{
		int[][][] pixels = null;

		try
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			pixels = new int[width][height][4];

			int[] pixels2 = new int[width * height];

			bitmap.getPixels(pixels2, 0, width, 0, 0, width, height);

			for (int j = 0; j < height; ++j)
			{
				for (int i = 0; i < width; ++i)
				{
					int color = pixels2[(j * width) + i];

					// Uses >> and then masks with 0xFF, so the sign bits that alpha values of 0x80
					// and above bring in are cleared and alpha comes out as 128 to 255 rather than
					// negative.
					pixels[i][j][0] = (color >> 24) & 0xFF;
					pixels[i][j][1] = (color >> 16) & 0xFF;
					pixels[i][j][2] = (color >> 8) & 0xFF;
					pixels[i][j][3] = color & 0xFF;
				}
			}
		}
		catch (Exception e)
		{
			pixels = null;
		}

		return pixels;
	}
}
