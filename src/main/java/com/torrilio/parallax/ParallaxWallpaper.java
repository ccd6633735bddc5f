/*
 * Renders one background image as a textured 1024-unit quad under an orthographic camera, as a
 * libGDX application: the camera pans horizontally from an offset in 0..1, and the quad shifts by
 * a tilt value. create reads preferences, builds the mesh, loads the image into a pixmap and a
 * texture, and sets up the tilt holder and tween manager; if the driver reports no
 * non-power-of-two support, the image is padded into a power-of-two texture. resize then sizes the
 * camera from the texture's size and the screen. Each render advances the zero tween and eases the
 * offset toward its target in updateOffset, which moves the camera and recomputes the visible
 * rectangle. It then translates and draws the quad and sleeps to cap the frame rate. Static fields
 * written by reuploadTexture (npotSupported, tX, potWidth, forceReupload) are read later by
 * updateOffset and render, so texture upload must happen before the first offset update.
 */
package com.torrilio.parallax;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Filter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.MipMapGenerator;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.io.File;

/**
 * Implements TweenCallback so the zeroing tween can report its completion back through onEvent. It
 * implements InputProcessor so that it can be the input target on desktop, where keys are actually
 * read by polling in render.
 */
public class ParallaxWallpaper implements TweenCallback, ApplicationListener, InputProcessor {
		
	/**
	 * Gates the verbose logging; a few log calls, such as the storage wait and the out-of-range
	 * offset, are written regardless.
	 */
	static boolean RENDERDEBUG = false;
	
	/**
	 * Ratio of the power-of-two texture width to the image width, set only when the image had to
	 * be padded. For example, a 1600-pixel image in a 2048 texture gives 1.28. updateOffset uses
	 * it with potWidth to recover the image width.
	 */
	static float tX;
	static float tY;
	/**
	 * Power-of-two texture size chosen in reuploadTexture for padded images, for example 1600 wide
	 * becomes 2048.
	 */
	static int potWidth;
	static int potHeight;
		
	private int backgroundWidth;
	private int backgroundHeight;
	Mesh backgroundMesh;	

	Camera camera;
	
	/**
	 * The values 0 to 3 match the modes that setRotation and setRotationMode switch on.
	 */
	public static int ROTATION_0 = 0;
	public static int ROTATION_1 = 1;
	public static int ROTATION_2 = 2;
	public static int ROTATION_3 = 3;
	
	private static int padding = 80;
	
	/**
	 * Per-call offset increment computed in updateOffset, already scaled by frame time.
	 */
	private float offsetStep;

	private float elapsedMs;
	private long renderStart;
	private double delta;
	private double renderEnd;
	private Pixmap texMap1;
	/**
	 * Holds the current tilt as X and Y; setRotation writes it from sensor values, and the zeroing
	 * tween drives it back to zero.
	 */
	private Position ypr;
	
	float elapsedTime;
	
	TweenManager tweenManager; 
	
	/**
	 * Keyboard-driven offset on desktop. The A and D keys clamp it to 0..1, while W and S change
	 * it without clamping; updateOffset then refuses any target outside 0..1.
	 */
	float manualOffset = 0.5f;
	private String deviceModel = "";
	private boolean touchEnable = true;
	
	protected final long defaultDelay = 850;
	private long lastFrameTime = 0;
	private long lastUpdateTime = 0;
	private boolean initialCreate = true;
	/**
	 * Visible area corners, filled by updateCorners in the order top-left, top-right,
	 * bottom-right, bottom-left.
	 */
	private Vector3[] corners = new Vector3[4];
	/**
	 * unprojRect is the visible world area and meshRect is the quad after the tilt shift. texRect
	 * is the part of the quad covered by image pixels, which shrinks when the image sits padded
	 * inside a larger texture.
	 */
	Rectangle unprojRect = new Rectangle(), meshRect = new Rectangle(-512, -512, 1024, 1024), texRect = new Rectangle(-512, -512, 1024, 1024);	
	/**
	 * Defaults only; create and resize overwrite both from the real surface size.
	 */
	static int screenWidth = 480;
	static int screenHeight = 800;
	float width = 0, height = 0;
	/**
	 * Loaded by loadPreferences as 1 minus camerazoom/100, so the stored default of 14 gives 0.86.
	 */
	private float cameraZoom = 0.86f; 
	/**
	 * Scales tilt into world units; the stored default 280 becomes 0.28.
	 */
	private float movementFactor = 0.28f;
	/**
	 * Both come from prefs as (500 + value)/1000, so the defaults 620 and 500 give 1.12 and 1.0.
	 */
	private float rollFactor = 0, pitchFactor = 1.12f;
	private boolean usePanning = true;
	boolean locked = false;
	public boolean fromLauncher = false;
	
	/**
	 * Detected in create from the GL extension string and consulted when deciding whether to pad
	 * the image into a power-of-two texture.
	 */
	static boolean npotSupported = false;
	/**
	 * Fraction of the texture covered by the image, for example 1600/2048 = 0.78125 when padded,
	 * and 1 otherwise.
	 */
	static float uvWidth = 1, uvHeight = 1;
	static boolean forceReupload = true;
	static boolean forcePOT = false;
		
	public boolean paused = false;
	Mesh meshDebug = null;
	/**
	 * Target frame rate. create turns it into a per-frame budget in milliseconds, which render
	 * pads out with a sleep.
	 */
	private long fps = 65;
	
	public ParallaxWallpaper ()
	{}
	
	/**
	 * Releases the pixmap, texture and both meshes and nulls each reference, so a second call does
	 * nothing.
	 */
	@Override
	public void dispose () {
		if (texMap1 != null)
		{
			texMap1.dispose();
			texMap1 = null;
		}
		
		if (texture1 != null)
		{
			texture1.dispose();
			texture1 = null;
		}
		
		if (backgroundMesh != null)
		{
			backgroundMesh.dispose();
			backgroundMesh = null;
		}
		
		if (meshDebug != null)
		{
			meshDebug.dispose();
			meshDebug = null;
		}
	}
	
	/**
	 * Starting at -1 guarantees the first resize call passes its size-change check.
	 */
	public int viewWidth = -1;
	public int viewHeight = -1;
	
	/**
	 * Order matters here. Preferences are read before loadBackground because they pick the image
	 * file, and the texture must exist before the camera ratio and the later resize read its size.
	 */
	@Override
	public void create () {
		
		// Hardware mipmap generation is requested only on Android.
		if (Gdx.app.getType() == ApplicationType.Android)
			MipMapGenerator.setUseHardwareMipMap(true);
		else
			MipMapGenerator.setUseHardwareMipMap(false);
			
		// 1000/fps is long division, so 65 gives 15, and render pads each frame out to 15 ms.
		delta = 1000/fps;
				
		// A null extension string leaves non-power-of-two support off.
		String someExts = Gdx.graphics.getGL10().glGetString(GL10.GL_EXTENSIONS);
					
		if (someExts != null)
		{ 
			if (someExts.contains("GL_OES_texture_npot"))
			{
				npotSupported = true;
				Gdx.app.log("com.example.parallax", "SUPPORTS NPOT GLES");
			}
			else
			{
				Gdx.app.log("com.example.parallax", "NO GLES NPOT SUPPORT");
				npotSupported = false;
			}
		}
		else
		{
			npotSupported = false;
		}
			
		// Desktop drivers advertise the capability under the ARB extension name, which can switch
		// support on after the check above.
		if (Gdx.app.getType() == ApplicationType.Desktop)
		{
			if (someExts != null)
			{ 
				if (someExts.contains("GL_ARB_texture_non_power_of_two"))
				{
					npotSupported = true;
				}
			}
		}

		// On Android, touch reaches the wallpaper only through the gesture listener, and the local
		// touch flag is switched off.
		if (Gdx.app.getType() == ApplicationType.Android)
		{	
			touchEnable = false;
			Gdx.input.setInputProcessor(new GestureDetector(new GameGestureListener(this)));
		}
		if (Gdx.app.getType() == ApplicationType.Desktop)
		{
			Gdx.graphics.j();
			Gdx.input.setInputProcessor(this);
		}
		
		// Must run before loadBackground, since useDefaultImage and defaultImageIndex choose which
		// file is read.
		loadPreferences();
	
		if(backgroundMesh != null) {
			backgroundMesh.dispose(); 
			backgroundMesh = null; 
		}
		// Four vertices with xyz position and uv coordinates form a 1024-unit square centred on
		// the origin. The top vertices carry v = 0 and the bottom ones v = 1, so the image is not
		// drawn upside down.
		backgroundMesh = new Mesh(true, 4, 6, new VertexAttribute(Usage.Position, 3, "attr_Position"), new VertexAttribute(Usage.TextureCoordinates, 2, "attr_texCoords"));
		backgroundMesh.setVertices(new float[] { -512, -512, 0, 0, 1, 512, -512, 0, 1, 1, 512, 512, 0, 1, 0, -512, 512, 0, 0, 0 });
		// Two triangles, 0-1-2 and 2-3-0, cover the square.
		backgroundMesh.setIndices(new short[]{ 0, 1, 2, 2, 3, 0 });	
						
		loadBackground(); 
		
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();		
		
		texture1.getHeight();
		texture1.getWidth();
		
		// Image aspect ratio, used here for the initial camera width; resize recomputes the camera
		// anyway.
		float ratio = ((float)texture1.getWidth()) / ((float)texture1.getHeight());
		
		cameraWidth = screenWidth * ratio*1f;
		cameraHeight = 1024;
		
		camera = new OrthographicCamera(cameraWidth, cameraHeight);
		if (RENDERDEBUG)
			Gdx.app.log("cameraInit", "set camera to width: " + (ratio*1024.0f*1f) + "height: " + 1024.0f);
		
		// Full-screen rectangle that render passes to glViewport each frame.
		viewRect = new Rectangle(0, 0, screenWidth, screenHeight);
		camera.position.set(cameraWidth/2, cameraHeight/2, 0);
		
		//Static mesh drawn at origin, use model matrix to move it around...
		backgroundMesh.setVertices(new float[] { -512, -512, 0, 0, 1, 512, -512, 0, 1, 1, 512, 512, 0, 1, 0, -512, 512, 0, 0, 0 });
		
		// updateCorners writes into these vectors, so they must be allocated before resize first
		// calls it.
		for(int i = 0; i < 4; i++)
			corners[i] = new Vector3(0, 0, 0);					
		
		unprojRect = new Rectangle();			
		
		// texMap1 is already loaded at this point, so this call only rebuilds texture1 from it.
		// reuploadTexture then replaces that texture, padding it into a power-of-two texture if
		// needed.
		loadBackground();
		reuploadTexture();
			
		// The tilt holder and the accessor registration must exist before setRotation or
		// startZeroTween have any effect; both return early while ypr is null.
		ypr = new Position(this);
		Tween.registerAccessor(Position.class, new PositionAccessor(this));
		tweenManager = new TweenManager();	
		
		if (RENDERDEBUG)
			Gdx.app.log("com.example.parallax", "created new OGL Engine/OGL app");
		
		if (meshDebug == null)
		{
			meshDebug = new Mesh(true, 4, 4, new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE), new VertexAttribute(Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE));
			meshDebug.setVertices(new float[] {-512, -512, 0, Color.toFloatBits(255, 0, 0, 255), 
					512, -512, 0, Color.toFloatBits(0, 255, 0, 255), 
					-512, 512, 0, Color.toFloatBits(0, 0, 255, 255), 
					512, 512, 0, Color.toFloatBits(255, 0, 0, 255) });
			
			meshDebug.setVertices(new float[] {-1024, -1024, 0, Color.toFloatBits(0, 0, 0, 200), 
					1024, -1024, 0, Color.toFloatBits(0, 0, 0, 200), 
					-1024, 1024, 0, Color.toFloatBits(0, 0, 0, 200), 
					1024, 1024, 0, Color.toFloatBits(0, 0, 0, 200) });

			meshDebug.setIndices(new short[]{ 0, 1, 2, 3 });
		}
		
	}

	private Rectangle viewRect;
	private float cameraWidth = 0;
	private float cameraHeight = 0;
	
	/**
	 * Rebuilds the camera only when the size actually changes, so repeated calls with the same
	 * size cost nothing.
	 */
	@Override
	public void resize (int width, int height) {		

		if(width != viewWidth || height != viewHeight) {
			viewWidth = width;
			viewHeight = height;

			 screenWidth = Gdx.graphics.getWidth();
			 screenHeight = Gdx.graphics.getHeight();
			 
				if (RENDERDEBUG)
					Gdx.app.log("com.example.parallax", "GDX width/height in OGL: " + screenWidth + " " + screenHeight);
			 
			 float screenRatio = (float)screenWidth/(float)screenHeight;
			 
			 cameraWidth = texture1.getWidth() / (float)texture1.getHeight() * screenWidth *1f;
			 cameraWidth = screenRatio * 1024;
			 cameraWidth = 512;
			 cameraHeight = 1024;
			 
			 // The quad is 1024 units wide, so vX is the number of texture pixels per world unit.
			 // Dividing the screen size by it makes the camera show screen pixels at the texture's
			 // own density.
			 float vX = texture1.getWidth() / 1024.0f;
			 float vY = texture1.getHeight() / 1024.0f;
			 // Example: a 1600 by 1280 texture on a 480 by 800 screen gives vX 1.5625 and vY 1.25.
			 // The camera is then 307.2 by 640 units.
			 cameraWidth = (1f / vX) * screenWidth;
			 
			 
			 camDiff = ((screenWidth-cameraWidth));
			 // How far the camera centre can travel across the 1024 quad, for example 1024 - 307.2
			 // = 716.8. updateOffset maps offset 0..1 across this range.
			 camDiff = 1024 - cameraWidth;
			 
			 	if (RENDERDEBUG)
					Gdx.app.log("cameradiff", "camerawidthdifference: " + camDiff);
			     
			 cameraHeight = (float)(screenHeight) * (1f / vY);			 
			 camera = new OrthographicCamera(cameraWidth, cameraHeight);
			 // The camera is centred on the origin because the quad is centred there; updateOffset
			 // then sets x from the offset.
			 camera.position.set(0, 0, 0);
			 
			 ((OrthographicCamera) camera).zoom = cameraZoom;			 
			 
			 	if (RENDERDEBUG)
					Gdx.app.log("camera", "set camera to width: " + cameraWidth + "height: " + cameraHeight);
			 
			 viewRect = new Rectangle(0, 0, screenWidth, screenHeight);
			 
			 // Forcing updateOffset with zero time places the camera for the current offset
			 // without advancing the easing.
			 updateCorners();
			 
			 updateOffset(0, true);
		}
	}
	
	public static boolean isEnabled() 
	{	
		return false; 
	}
	
	/**
	 * Set the target x offset, with the result of the update being the next call to the render method.
	 * @param offset The desired updated offset
	 * @param wallpaper whether the offset change is coming from the launcher (false if keypad used)
	 */
	public final void setTargetOffset(float offset, boolean wallpaper) 
	{				
		// The first wallpaper offset other than 0, 0.5 or 1 marks the source as a launcher that
		// pages, and this class never clears the flag again. Until then, wallpaper offsets are
		// ignored and only keyboard offsets (wallpaper false) are accepted.
		if(!fromLauncher && offset != 0.0f && offset != 0.5f && offset != 1.0f && wallpaper) 
		{
			if (RENDERDEBUG)
				Gdx.app.log("com.example.parallax3", "got an xoffset of: " + offset + " that was from launcher?: " + wallpaper);
			
			this.fromLauncher = true;
		}
		
		if(!wallpaper || fromLauncher) 
		{
			targetOffset = offset;
		}
		
		// With panning switched off in prefs, the target is pinned to the centre whatever was
		// passed.
		if(!usePanning)	
			targetOffset = 0.5f;
		
	}
	
	private float camDiff = 0;
	
	@Override
	public void render() 
	{
		
		if ((Gdx.app.getType() == ApplicationType.Desktop) 
		)
		{
			if (Gdx.input.isKeyPressed(Keys.LEFT))
				camera.translate(-6, 0, 0);
			
			if (Gdx.input.isKeyPressed(Keys.RIGHT))
				camera.translate(6, 0, 0);
			
			if (Gdx.input.isKeyPressed(Keys.DOWN))
				camera.translate(0, -6, 0);
			
			if (Gdx.input.isKeyPressed(Keys.UP))
				camera.translate(0, 6, 0);
			
			// A and D step the offset by 0.01 per frame while held and clamp it at the ends.
			if (Gdx.input.isKeyPressed(Keys.A))
			{
				manualOffset -= 0.01f;
				if (manualOffset <= 0)
					manualOffset = 0;
				
				setTargetOffset(manualOffset, false);
			}
			
			if (Gdx.input.isKeyPressed(Keys.D))
			{
				manualOffset += 0.01f;
				if (manualOffset >= 1)
					manualOffset = 1;
				
				setTargetOffset(manualOffset, false);
			}
			
			if (Gdx.input.isKeyPressed(Keys.S))
			{
				manualOffset += 0.01f;
				setTargetOffset(manualOffset, false);
			}
			
			if (Gdx.input.isKeyPressed(Keys.W))
			{
				manualOffset -= 0.01f;
				setTargetOffset(manualOffset, false);
			}
		}
				
		GL10 gl = Gdx.graphics.getGL10();		
		// The whole frame, including easing and the frame-rate sleep, is skipped when no GL10
		// context is available.
		if (gl != null)
		{
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			
			gl.glViewport((int)viewRect.x, (int)viewRect.y, (int)viewRect.width, (int)viewRect.height);
			
			// getDeltaTime is in seconds, so elapsedTime accumulates seconds.
			float change = Gdx.app.getGraphics().getDeltaTime();
			
			// Advances any running zero tween before the tilt is read below, so this frame draws
			// the tweened value.
			tweenManager.update(Gdx.graphics.getDeltaTime());
			renderStart = System.currentTimeMillis();
			
			elapsedTime += change;  //change is time since last frame in ms
			// Frame time in milliseconds; for example, 0.016 s becomes 16 ms, and updateOffset
			// caps it at 100.
			elapsedMs = Gdx.graphics.getDeltaTime() * 1000;  //render speed in ms
			
			updateOffset(elapsedMs, false);
				
			camera.update();
			// Loads the camera matrices into GL10, so the glTranslatef calls below move the quad
			// in world space after the camera transform.
			camera.apply(Gdx.gl10);
			
			// Example with the defaults: tilt X = 10 gives x = -10 * 0.28 * 1.0 = -2.8, and Y = 10
			// gives y = 10 * 0.28 * 1.12 = 3.136.
			Vector2 offset = new Vector2(-ypr.getX() * movementFactor * rollFactor, ypr.getY() * movementFactor * pitchFactor);
			meshRect.set(texRect);
			meshRect.setX(texRect.getX() + offset.x);
			meshRect.setY(texRect.getY() + offset.y);
				
			float xBound = camera.position.x;
			// overlaps is true for any intersection, so this branch runs only when the shifted
			// quad lies entirely outside the visible rectangle.
			if (!meshRect.overlaps(unprojRect))
			{
				if (RENDERDEBUG )
				{
					Gdx.app.log("com.example.parallax", "meshrect: " + meshRect.toString());
					Gdx.app.log("com.example.parallax", "unproj rect: " + unprojRect.toString());
					Gdx.app.log("com.example.parallax", "OUTSIDE OF AREA");
				}
				
				// Each axis is replaced by a shift derived from the gap between texRect and
				// unprojRect. The x case also adds twice the camera's x position, because
				// unprojRect is placed relative to the camera.
				if (meshRect.y + meshRect.height < unprojRect.y + unprojRect.height)
				{
					offset.y = texRect.y - unprojRect.y;
				}
				else if (meshRect.y > unprojRect.y)
				{
					offset.y = (texRect.y - unprojRect.y) * -1;
				}
								
				if (meshRect.x + meshRect.width < unprojRect.x + unprojRect.width)
				{
					offset.x = (xBound * 2) + (texRect.x - unprojRect.x);
				}
				else if (meshRect.x > unprojRect.x)
				{
					offset.x = (texRect.x - unprojRect.x) * -1;
				}
				
				if (RENDERDEBUG)
					Gdx.app.log("com.example.parallax", "Translating within bounds: " + offset.x + " : " + offset.y);
				
				gl.glTranslatef(offset.x, offset.y, 0); //translate back into bounds
			}				
			else
			{
				gl.glTranslatef(offset.x, offset.y, 0);
			}			
			
		   	// Texture unit 0 is made active and enabled before binding, since the mesh's texture
		   	// coordinates are used with unit 0 in this fixed-function path.
		   	gl.glActiveTexture(GL10.GL_TEXTURE0);
	    	gl.glEnable(GL10.GL_TEXTURE_2D);      	
	    	
			if (texture1 != null)
			{
				texture1.bind();
				
				if (npotSupported == false && forceReupload == true && forcePOT == true)
				{
					forcePOT = false;
				}				
			}			
			
			backgroundMesh.render(GL10.GL_TRIANGLES);
				
			// Frame cap: if drawing took 5 ms of the 15 ms budget, the thread sleeps 10 ms. An
			// interrupted sleep is only logged and the frame ends early.
			renderEnd = System.currentTimeMillis() - renderStart;
			if (renderEnd < delta)
			{
				try 
				{
					Thread.sleep((long)(delta-renderEnd));
				} 
				catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}	
			}
		}
	}
	
	/**
	 * Set by startZeroTween and cleared only by onEvent. While it is set, setRotation ignores
	 * sensor input.
	 */
	public boolean tweening = false;
	/**
	 * Units per second that the tilt returns to zero at; the tween duration is the tilt length
	 * divided by this.
	 */
	private float tweenSpeed = 620;
	
	@Override
	public void pause() 
	{		
    	 // Only relaxes the power-of-two check; GL resources are rebuilt in resume rather than
    	 // freed here.
    	 Texture.setEnforcePotImages(false);
    	 
    	 if (RENDERDEBUG)
 			Gdx.app.log("com.example.parallax", "set enforcepot FALSE on resume");
	}

	@Override
	public void resume() 
	{	
		// loadBackground rereads the file only if the pixmap was released. Otherwise both calls
		// rebuild the GL texture from the pixmap kept in memory.
		loadBackground();
		reuploadTexture();
			
	}
	
    /**
     * Both offsets run from 0 at one end of the pan to 1 at the other, with 0.5 centring the
     * image.
     */
    float targetOffset = 0.5f;
    private float offset = 0.5f, easeFactor  = .6f;	
    /**
     * Frame time in milliseconds at which one call moves the full easeFactor share of the
     * remaining gap.
     */
    protected double referenceDelta = 100;
    
	/**
	 * Adjust the x offset of the image, using time to determine the update
	 * @param delta The time since the last update
	 */
    private void updateOffset(float delta, boolean firstRun) {
    	
	    // Runs when the offset still has to move, or when forced by resize to reposition the
	    // camera.
	    if(targetOffset != offset || firstRun) 
	    { 
	    	    if(!fromLauncher) 
	    	    {
	    	    	if(Math.abs(targetOffset - offset) < 0.0001f) 
		    	    {
		    	        offset = targetOffset;
		    	        
		    	        if (RENDERDEBUG)
		    	        	Gdx.app.log("camera x pos:", "target met, current is now: " + offset);
		    	    }  
		    	    
			        // Moves 60% of the remaining gap per 100 ms of frame time. Example: target 1,
			        // offset 0.5 and a 16 ms frame give a step of 0.6 * 0.5 * 0.16 = 0.048, so the
			        // offset becomes 0.548.
			        this.offsetStep = easeFactor * (targetOffset - offset);
			
			        float dt = delta;
			        // Capping the time at 100 ms stops a long stall from overshooting the target
			        // in one step.
			        if(delta > 100) 
			        {
			           dt = 100;
			        }
			        
			        this.offsetStep = this.offsetStep * (float)(dt / referenceDelta);
			        
					// An out-of-range target leaves both the offset and the camera where they
					// were.
					if (targetOffset < 0 || targetOffset > 1)
					{
						Gdx.app.log("Offset out of bounds: ", "" + targetOffset);
						return;
					}
					
					offset += offsetStep;	
					
		    	    // Snapping within 0.0001 ends the easing, because the proportional steps would
		    	    // otherwise never reach the target exactly.
		    	    if(Math.abs(targetOffset - offset) < 0.0001f) 
		    	    {
		    	        offset = targetOffset;
		    	        
		    	        if (RENDERDEBUG)
		    	        	Gdx.app.log("camera x pos:", "target met, current is now: " + offset);
		    	    }
	    	    }
	    	    else
	    	    {
	    	    	// Launcher offsets jump straight to the target without easing.
	    	    	offset = targetOffset;
	    	    }
	    	    
	    	    float n = potWidth;
	    	    if (npotSupported == false)
	    	    {
	    	    	// n - n/tX equals the padding in pixels; with a 1600 image in a 2048 texture
	    	    	// that is 448. Half of it is taken off the camera range so the camera stays
	    	    	// over image pixels.
	    	    	float panRange = camDiff - (  (n - ((1/tX)*n)) / 2f);
					float offset1 = (offset * panRange) - (panRange/2f);  //centers image before camera offset
					camera.position.x = offset1;
	    	    }
	    	    else
	    	    {
					// Offset 0 puts the camera at -camDiff/2 and offset 1 at +camDiff/2. With
					// camDiff 716.8, the camera spans -358.4 to 358.4.
					float offset1 = (offset * camDiff) - (camDiff/2f);  //centers image before camera offset
					camera.position.x = offset1;
	    	    }
				
				updateCorners();
	    }      
    }
    
    /**
     * Maps the two sensor angles onto the tilt holder according to rotationMode. Mode 1 swaps the
     * axes and negates pitch, mode 2 negates both, mode 3 swaps them and negates roll. Modes
     * outside 0 to 3 leave the tilt unchanged.
     */
    public final void setRotation(float roll, float pitch)
    {    	
    	if (ypr != null)
    	{
    		if (RENDERDEBUG && tweening == true)
    		{    		
    			Gdx.app.log("com.example.parallax", "OGLsetRotation. Tweening?: " + tweening + " " + ypr.getX() + "hash: " + this.hashCode());
    		}
    		
    		// Sensor input is dropped while the zeroing tween runs, so it cannot fight the tween.
    		// The flag is cleared only by the COMPLETE event in onEvent.
    		if (tweening == false)
    		{
    			if (this.rotationMode == 0)    		
        		{
            		ypr.setY(roll);
            		ypr.setX(pitch);
        		}        		
        		else
        		{
        			switch (rotationMode)
        			{
						
						case 0: 
	            		{
	                		ypr.setY(roll);
	                		ypr.setX(pitch);   
	            		}
	            		break;
						
						case 1: 
	            		{
	                		ypr.setY(-1 * pitch); //swap
	                		ypr.setX(roll);
	                		break;
	            		}
	            		
						case 2: 
	            		{
	                		ypr.setY(-1*roll);
	                		ypr.setX(-1*pitch); 
	                		break;
	            		}
						case 3: 
	            		{
	                		ypr.setY(pitch); //swap
	                		ypr.setX(-1*roll); 
	                		break;
	            		}
	            		default:
	            			break;
        			}
        		}    			    		
    		}
    	}
    	
    }
    
    /**
     * Copies the first three elements, so vec must hold at least three values or the call throws.
     */
    public final void setOffsetVector(float[] vec)
    {
    	offsetVector[2] = vec[2];
    	offsetVector[1] = vec[1];
    	offsetVector[0] = vec[0];
    }
    
    private int rotationMode = 0;
    private float hSpeed = 1.0f;
    /**
     * Stores the mode used by setRotation and sets hSpeed to 1.5 for modes 1 and 3 and to 1
     * otherwise.
     */
    public final void setRotationMode(int mode) 
    {
    	rotationMode = mode;
    	
    	switch (rotationMode)
    	{
    		case 0:
    		{
    			hSpeed = 1;
    			break;
    		}
    		case 1:
    		{
    			hSpeed = 1.5f;
    			break;
    		}
    		case 2:
    		{
    			hSpeed = 1f;
    			break;
    		}
    		case 3:
    		{
    			hSpeed = 1.5f;
    			break;
    		}
    		default:
    			hSpeed = 1.0f;
    	}
    	
    }
    
    /**
     * Starts a tween that brings the rotation back to zero.
     */
    public final void startZeroTween()
    {
    	// The tweening guard stops a second call from restarting the tween while one is still
    	// running.
    	if (ypr != null && !tweening)
    	{
    		tweening = true;
    		// Example: a tilt of X = 30 and Y = 40 has length 50, giving a duration of 50/620 ≈
    		// 0.08 s. A tilt already at zero gives a duration of zero.
    		float duration = Math.abs(new Vector2(Math.abs(ypr.getY()), Math.abs(ypr.getX())).len()) / tweenSpeed;
    		
    		if (RENDERDEBUG)
    			Gdx.app.log("rendertween", "starting tween from :" + ypr.getY() + " " + ypr.getX() + " time: " + duration);
    		
    		// Tween type 3 is handed to the registered Position accessor. Passing this as the
    		// callback makes onEvent clear the tweening flag on completion.
    		Tween.to(ypr, 3, duration).target(0, 0).ease(Quad.OUT).setCallback(this).start(tweenManager);
    	}
    }
    	
    public final void loadPreferences()
    {
 		Preferences sp = Gdx.app.getPreferences("com.torrilio.ios7parallax_preferences");
 				
 		// Example: a stored camerazoom of 20 gives a zoom of 0.8.
 		cameraZoom = 1f - (sp.getFloat("camerazoom", 14f) / 100f);
         
 		if (RENDERDEBUG)
 			Gdx.app.log("com.example.parallax", "new zoom: " + cameraZoom);
         movementFactor = sp.getFloat("movementfactor", 280f) / 1000f;
 		pitchFactor = (500 + sp.getFloat("pitchfactor", 620f)) / 1000f;
 		rollFactor = (500 + sp.getFloat("rollfactor", 500f)) / 1000f;
 		// A missing key reads as false in libGDX Preferences, which overrides the field's initial
 		// true.
 		useDefaultImage = sp.getBoolean("defaultimage");
 		
 		if (RENDERDEBUG)
 			Gdx.app.log("com.example.parallax", "useDefaultImage? " + useDefaultImage);
         // The index is stored as a string and parsed here; a non-numeric value throws
         // NumberFormatException.
         defaultImageIndex = Integer.valueOf(sp.getString("defaultimageindex", "1"));
         // Absent means false, which makes setTargetOffset pin the offset to 0.5.
         usePanning = sp.getBoolean("usepanning"); 
    }
    
    public final void resetZoom()
    {
    	
    	if (RENDERDEBUG)
    		Gdx.app.log("com.example.parallax", "reinit camerzoon at: " + cameraZoom);
    	// Before create builds the camera, this only refreshes the visible area, and updateCorners
    	// itself does nothing without a camera.
    	if (camera != null)
    		((OrthographicCamera) camera).zoom = cameraZoom;
    	updateCorners();
    }
    
    /**
     * Recomputes the visible area from the camera's zoomed viewport.
     */
    private void updateCorners()
    {
    	if (camera != null)
    	{
    		// The corners use the camera's x but a vertical centre of 0. Example: a 307.2 by 640
    		// viewport at zoom 0.86 with the camera at x 0 gives a visible rectangle of (-132.1,
    		// -275.2, 264.2, 550.4).
    		corners[3].set(-1f * (camera.viewportWidth / 2f) * cameraZoom + camera.position.x, -1f * (camera.viewportHeight / 2f) * cameraZoom, 0);
    		corners[1].set(camera.viewportWidth / 2f * cameraZoom + camera.position.x, camera.viewportHeight / 2f * cameraZoom, 0);
    		corners[0].set(corners[3].x, corners[1].y, 0);
    		corners[2].set(corners[1].x, corners[3].y, 0);
    		
    		if (RENDERDEBUG)
    		{
    			for (int i = 0; i < 4; i++)
    				Gdx.app.log("com.example.parallax", "corners: " + corners[i].x + "," + corners[i].y);
    		}
    		
    		// Width and height are taken as distances between the corners and stored in
    		// unprojRect, which render tests the shifted quad against.
    		width = corners[0].dst(corners[1]);
    		height = corners[2].dst(corners[1]);
    		unprojRect.set(corners[3].x, corners[3].y, width, height);
    		
    		if (RENDERDEBUG)
    			Gdx.app.log("com.example.parallax", "rectangle: " + corners[3].x + "," + corners[3].y + " width: " + width + " height: " + height);
    	}
    }
    
    /**
     * Forces the image to be reread from file. The new texture is built straight from the pixmap,
     * without the power-of-two padding that reuploadTexture applies.
     */
    public final void releaseBackground()
    {
    	if (texMap1 != null)
    		texMap1.dispose();
    	texMap1 = null;
    	
    	loadBackground();
    }
    
    /**
     * Frees only the in-memory image, so the next loadBackground reads the file again.
     */
    public final void disposePixmap()
    {
    	if (texMap1 != null)
    		texMap1.dispose();
    	texMap1 = null;
    }
    
    public final void pauseRendering()
    {
    	paused = true;
    }
    
    public final void resumeRendering()
    {
    	paused = false;
    }
    
    private boolean useDefaultImage = true;
    private int defaultImageIndex = 1;
		    
    /**
     * Reads the image into texMap1 only when none is held, then always rebuilds texture1 from
     * texMap1.
     */
    private void loadBackground()
    {
		boolean failCheck = false;
		int count = 0;
		
		String def = "defaultBackground" + defaultImageIndex + ".jpg";     
       
        if (texMap1 == null)
        {
        
			if (RENDERDEBUG)
				Gdx.app.log("com.example.parallax", "about to check for external storage");
			
			// Waits for external storage for up to 30 one-second sleeps, then carries on. A
			// missing file then falls through to the bundled image below.
			while (Gdx.files.isExternalStorageAvailable() != true && failCheck == false)
			{						
				try 
				{
					Gdx.app.log("com.example.parallax", "sleeping 1000");
					Thread.sleep(1000);
					count++;
					
					if (count >= 30)
					{
						Gdx.app.log("com.example.parallax", "max count reached");
						
						failCheck = true;
					}
					
				} catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}								
			
			if (useDefaultImage)
			{
				// The selected bundled default is looked up by index in the external directory set
				// through setExternalDir.
				textureFile = Gdx.files.absolute(dir + "/" + def);
				
				if (RENDERDEBUG)
        			Gdx.app.log("com.example.parallax", "Loaded external default image" + def);
			}
			else
			{
				textureFile = Gdx.files.absolute(dir + "/" + "tempBackground.png");
				
				if (RENDERDEBUG)
        			Gdx.app.log("com.example.parallax", "Loaded external custom image");
			}
			
			// If the chosen external file is absent, the image packaged with the app at
			// data/defaultBackground1.jpg is used.
			if (textureFile == null || textureFile.exists() == false)
			{					
				textureFile = Gdx.files.internal("data/defaultBackground1.jpg");
        		
				if (RENDERDEBUG)
					Gdx.app.log("com.example.parallax", "Loaded internal default image1. i.e. not default selected image");
			}
			
			if (textureFile == null)
			{					
				if (RENDERDEBUG)
					Gdx.app.log("com.example.parallax", "unable to access SD card");
				
				return;
			}     
            
	        // On desktop a fixed test image replaces whatever was chosen above.
	        if (Gdx.app.getType() == ApplicationType.Desktop)
	        {
	        	textureFile = Gdx.files.internal("data/1600x1280.png");
	        }
	                
	        texMap1 = new Pixmap(textureFile);
	        
	        // For the three device models listed, the image is redrawn with bilinear filtering
	        // into a 2048 by 1734 pixmap, which replaces the original.
	        if (deviceModel.equalsIgnoreCase("TF700T") 
	        		|| deviceModel.equalsIgnoreCase("picasso_mf")
	        		|| deviceModel.equalsIgnoreCase("picasso")
	        		)
			{
				Pixmap pmUpScaled1 = new Pixmap(2048, 1734, texMap1.getFormat());
				Pixmap.setFilter(Filter.BiLinear);				
		        pmUpScaled1.drawPixmap(texMap1, 0, 0, texMap1.getWidth(), texMap1.getHeight(), 0, 0, pmUpScaled1.getWidth(), pmUpScaled1.getHeight());
		        texMap1.dispose(); 
		        texMap1 = pmUpScaled1; 
				
				if (RENDERDEBUG)
					Gdx.app.log("com.example.parallax", "transformer: " + texMap1.getWidth() + " " + texMap1.getHeight());
			}
	        
	        if (RENDERDEBUG)
				Gdx.app.log("com.example.parallax", "texture file format loaded: " + texMap1.getGLFormat() + " : " + texMap1.getFormat());
	        
	        Gdx.app.log("com.example.parallax", "texmap1loaded");
        }
 
       	// Allows building a texture from a pixmap whose sides are not powers of two.
       	Texture.setEnforcePotImages(false);
        
      	if (texMap1 != null)
      	{
          	// The texture it replaces is released first.
          	if (texture1 != null)
          		texture1.dispose();
          	texture1 = new Texture(texMap1);
          	texture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
      	}
        
      	if (RENDERDEBUG)
  			Gdx.app.log("com.example.parallax", "texture loaded fully");
    }
    
	public final void setExternalDir(File file)
	{
		dir = file;
	}
	private File dir = null;	
	
	public void setLocked(boolean l)
	{
		locked = l;
	}
	
	/**
	 * Builds texture1 from texMap1 in one of two ways. The texture is made directly when the image
	 * is already a power of two or the driver supports other sizes. Otherwise the image is centred
	 * inside the next power-of-two texture and the size and UV fields are updated for render and
	 * updateOffset.
	 */
	private void reuploadTexture()
	{
		if (RENDERDEBUG)
			Gdx.app.log("com.example.parallax", "reuploadTexture");
		
    	Texture.setEnforcePotImages(false);
		
		if (texMap1 != null)
		{
			// The texture it replaces is released first.
			if (texture1 != null)
				texture1.dispose();
			
			if ((MathUtils.isPowerOfTwo(texMap1.getWidth()) && MathUtils.isPowerOfTwo(texMap1.getHeight())))
			{
				forceReupload = false;
				if (RENDERDEBUG)
					Gdx.app.log("texture", "pixmap is a PoT");
				
				uvWidth = 1;
				uvHeight = 1;
				
				texture1 = new Texture(texMap1);
			}
			else
			{
				if (npotSupported == false)
				{
					if (RENDERDEBUG)
						Gdx.app.log("texture", "pixmap isn't a PoT and we dont have npot support so we have to resize");
					
					// Example: a 1600 by 1280 image gets a 2048 by 2048 texture, with tX 1.28, tY
					// 1.6 and uvWidth 0.78125.
					potWidth = nextPowerOfTwo(texMap1.getWidth());
					potHeight = nextPowerOfTwo(texMap1.getHeight());
					
					backgroundWidth = texMap1.getWidth();
					backgroundHeight = texMap1.getHeight();
					
					tX = potWidth / (float)texMap1.getWidth();
					tY = potHeight / (float)texMap1.getHeight();
											
					uvWidth = 1/tX;
					uvHeight = 1/tY;
					
					forceReupload = true;
					
					if (RENDERDEBUG)
						Gdx.app.log("texture", "new pixmap is:" + potWidth + " " + potHeight +  " old pixmap GLformat: " + texMap1.getGLFormat() +  " new Texture getFormatL " +  texMap1.getFormat());			
					texture1 = new Texture(potWidth, potHeight, texMap1.getFormat());
					// glTexSubImage2D writes into whichever texture is currently bound, so the new
					// texture must be bound first.
					texture1.bind();
					
					if (RENDERDEBUG)
						Gdx.app.log("com.example.parallax", "new texutre format is: " + texture1.getTextureData().getFormat().toString());
					
					// Example: a 1600 by 1280 image in 2048 by 2048 is placed at 224, 384.
					int offX = (potWidth - texMap1.getWidth()) /2;
					int offY = (potHeight - texMap1.getHeight()) / 2;
										
					// center the original image inside the power-of-two texture
					Gdx.gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, offX, offY, texMap1.getWidth(), texMap1.getHeight(), texMap1.getGLFormat(), texMap1.getGLType(), texMap1.getPixels());
										
					texRect = new Rectangle(-512, -512, 1024, 1024);
					// Continuing that example, texRect becomes (-400, -320, 800, 640), the part of
					// the quad that shows image pixels.
					texRect.set((offX/2) - 512, (offY/2) - 512, 1024 - offX, 1024 - offY);
				}
				else
				{
					forceReupload = false;
					if (RENDERDEBUG)
						Gdx.app.log("texture", "pixmap is a PoT");
					
					uvWidth = 1;
					uvHeight = 1;
					
					texture1 = new Texture(texMap1);
				}
			}
					
			// Linear filtering is set for both minification and magnification whichever way the
			// texture was built.
			texture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		else
		{
			if (RENDERDEBUG)
				Gdx.app.log("com.example.parallax", "reupload: pixmap is null");
		}
	}
	
	/**
	 * Returns the smallest power of two not below number, for example 1600 gives 2048 and 1024
	 * gives 1024. Zero or negative inputs give 1.
	 */
	private static int nextPowerOfTwo (int number) 
	{
		int result;
		for (result = 1; result < number; result <<= 1) {}
		return result;
	}
	
	public float[] baseRotation = new float[3];
	public float[] currentRotation = new float[3];
	public float[] targetRotation = new float[3];
	
	private Direction lastDirection = Direction.NEGATIVE, nextDirection = Direction.NEGATIVE;
	private boolean resetOffset = true, moved = true, validMesh = true;
	
	private Matrix3 uvTransform = new Matrix3();
	private Matrix4 combined = new Matrix4();
		
	private float[] rotResult = new float[3];
	
	private float[] offsetVector = new float[] { 0.0f, 0.0f, 0.0f};
	private double[] applyU = new double[3];
	
	private String scaleMode = "crop";
	private float imageScale = 1.0f;
	
	/**
	 * The GL texture drawn by render; loadBackground and reuploadTexture dispose the previous one
	 * before replacing it.
	 */
	Texture texture1;
	
	/**
	 * Only the COMPLETE event matters here; any other tween event leaves the flag set.
	 */
	@Override
	public final void onEvent(int eventType, BaseTween<?> source) 
	{
		// completion ends the zeroing tween
		if (eventType == TweenCallback.COMPLETE) 
		{
			if (RENDERDEBUG)
				Gdx.app.log("com.example.parallax", "finished Zeroing, callback hit " + this.hashCode());
			tweening = false;
	     }
	}
	
	/**
	 * Read by loadBackground to decide whether the image is upscaled.
	 */
	public final void setDeviceModel(String model)
	{
		deviceModel = model;
	}

	/**
	 * All input events are left unconsumed by returning false; desktop keys are handled by polling
	 * in render.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	
	@Override
	public final boolean keyTyped(char character) {
		return false;
	}
	
	/**
	 * The file the current pixmap was read from, chosen by loadBackground.
	 */
	private FileHandle textureFile;
	BitmapFont font = null;
	BitmapFont font2 = null;
	private Matrix4 combined2 = new Matrix4();

}
