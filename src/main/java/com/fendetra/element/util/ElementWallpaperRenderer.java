/*
 * Draws the animated wallpaper: a background picture, one moving sprite per image in the "element"
 * assets, and a growing pop image with a sound where a sprite is tapped. run is the frame step,
 * and drawFrame reposts it on the handler every GameConfig.frameDelayMs while running is true, so
 * clearing running stops the loop after the current frame. Each step applies the size preference,
 * advances tick, draws, moves the sprites, then syncs the visible elements with preferences. State
 * is shared through GameConfig (scroll offset, picture index, speeds, flags) and through
 * touchX/touchY, which onTouchDown sets and drawSprites consumes.
 */
package com.fendetra.element.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fendetra.element.dao.Sprite;
import com.fendetra.element.dao.SpriteFactory;
import com.fendetra.huanxiangmengjing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementWallpaperRenderer implements Runnable {
    public SharedPreferences prefs;
    public float scrollX;
    public float touchX;
    public float touchY;
    /**
     * Asset file names. A sprite's layer indexes this array, and each name keys both bitmaps and
     * the on/off preference in prefs.
     */
    public String[] elementNames;
    private SurfaceHolder surfaceHolder;
    private Bitmap background = null;
    private Bitmap popBitmap;
    /**
     * An absent entry hides that element: drawing, moving and hit testing all skip sprites whose
     * bitmap is missing.
     */
    private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private Context context;
    private Handler handler;
    private int frameCounter;
    public boolean running = true;
    private int backgroundWidth;
    /**
     * The last applied "size" preference; run rescales all element bitmaps when the stored value
     * differs.
     */
    public float sizeScale = 1.0f;
    public int backgroundIndex = 0;
    public int tick = 0;
    private SoundPool soundPool;
    /**
     * The pop scale grows by 0.1 per drawn frame, and the pop is drawn only while the scale is
     * below 2.0, so after a reset to 1.0 it shows for about nine frames. After that, the popped
     * sprite is not drawn until popIndex moves.
     */
    private float popScaleX;
    private float popScaleY;
    private HashMap<Integer, Integer> soundIds;
    public List<Sprite> sprites = new ArrayList<Sprite>();
    /**
     * Index of the sprite drawn as the pop image instead of its element; sprites.size() matches no
     * sprite and so turns the pop off.
     */
    private int popIndex = 3;
    public int[] edgeChoices = {1, 2, 3, 4};
    public int[] directionChoices = {-1, 1};
    /**
     * Registered by the constructor; it has to be released through unregisterScreenReceiver before
     * the renderer is dropped.
     */
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    public ElementWallpaperRenderer(Context context, SurfaceHolder surfaceHolder,
                                Handler handler) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
        this.handler = handler;
        prefs = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE);
        // Screen metrics are filled only while they are still zero, so the first renderer sets
        // them for all later ones.
        if (ScreenInfo.screenWidth == 0 || ScreenInfo.screenHeight == 0) {
            ScreenInfo.initScreenSize(context);
        }
        // initBackground loads the elements before creating the sprites, because createSprites
        // reads element widths.
        initBackground();
        initSound();
        registerScreenReceiver();
    }

    private void clearCanvas(Canvas canvas) {
        Paint paint = new Paint();
        // Clears every pixel to transparent so nothing from the previous frame remains; the SRC
        // mode set afterwards only affects this local paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    private void drawSprites(Canvas canvas) {
        for (int i = 0; i < sprites.size(); i++) {
            // Each sprite is hit tested just before it is drawn, so a tap in this frame can move
            // popIndex before that sprite's turn. Every sprite sees the same tap, so with
            // resetOnTouch the last hit sprite in list order becomes the pop.
            onSpriteTouched(i);
            if (bitmaps.get(elementNames[sprites.get(i).getLayer()]) != null) {
                if (i != popIndex) {
                    canvas.drawBitmap(
                            bitmaps.get(elementNames[sprites.get(i).getLayer()]),
                            sprites.get(i).getX(),
                            sprites.get(i).getY(), null);
                } else {
                    // The scale keeps growing on every frame this sprite is reached, even after
                    // the pop has stopped being drawn.
                    popScaleX = (float) (popScaleX + 0.1D);
                    popScaleY = (float) (popScaleY + 0.1D);
                    if (popScaleX < 2.0f) {
                        canvas.drawBitmap(scaleBitmap(popBitmap),
                                sprites.get(i).getX(),
                                sprites.get(i).getY(), null);
                    }
                }
            }
        }
        // The tap is cleared here so it is tested in one frame only.
        touchX = 0.0f;
        touchY = 0.0f;
    }

    private void initSound() {
        // Allows up to two sounds at once on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);
        soundIds = new HashMap<Integer, Integer>();
        // Key 1 holds the pop sound id that onSpriteTouched plays. SoundPool loads asynchronously,
        // so a tap right after construction may play nothing.
        this.soundIds.put(1, this.soundPool.load(context, R.raw.pop,5));
    }

    private void initBackground() {
        // Picture 0 comes through BitmapCache; drawFrame uses its width to decide whether
        // horizontal scrolling is allowed.
        background = BitmapCache.getInstance().loadPicture(context, 0);

        backgroundWidth = background.getWidth();
        loadElements();
        createSprites();
    }

    private void loadElements() {
        // Every element is loaded regardless of preferences and at unscaled size; refreshElements
        // removes the disabled ones on the first frame.
        elementNames = AssetBitmapUtil.listAssets(context, "element");
        for (int i = 0; i < this.elementNames.length; i++) {
            bitmaps.put(
                    this.elementNames[i],
                    AssetBitmapUtil.loadAssetBitmap(context, this.elementNames[i],
                            "element"));
        }
        this.popBitmap = AssetBitmapUtil.loadRawBitmap(this.context,
                 R.drawable.winter_pop);
    }

    /**
     * Creates one sprite per element, with layer i and with random picks from edgeChoices and
     * directionChoices.
     */
    private void createSprites() {
        for (int i = 0; i < this.elementNames.length; i++) {
            this.sprites.add(SpriteFactory.createSprite(
                    this.edgeChoices[SpriteFactory
                            .randomInt(4)],
                    this.directionChoices[SpriteFactory
                            .randomInt(2)],
                    this.directionChoices[SpriteFactory
                            .randomInt(2)], i,
                    this.bitmaps.get(this.elementNames[i])
                            .getWidth()));
        }
    }

    private void refreshElements() {
        for (String name : this.elementNames) {

            // Preferences default to true, so an element with no saved value is shown. A
            // re-enabled element is loaded at unscaled asset size and is rescaled only when the
            // size preference changes again.
            if (prefs.getBoolean(name, true)) {
                if (bitmaps.get(name) == null)
                    bitmaps.put(name, AssetBitmapUtil.loadAssetBitmap(this.context, name,
                            "element"));
            } else {
                if (bitmaps.get(name) != null)
                    bitmaps.remove(name);
            }
        }
    }

    /**
     * directionX is the horizontal direction and directionY the vertical one. Only the first
     * edge hit, tested in the order right, top, left, bottom, is handled per frame. For example, x
     * 100 with directionX 1, speedX 6 and scale 1 moves to 106.
     */
    private void updateSprites() {
        for (int i = 0; i < sprites.size(); i++) {
            if (bitmaps.get(elementNames[sprites.get(i).getLayer()]) != null) {
                Sprite sprite = sprites.get(i);
                // The step per frame is direction times speed times speedScale; with speed 6 and
                // speedScale 0.5, a sprite moves 3 pixels.
                sprite.setX(sprite.getX() + sprite.getDirectionX() * GameConfig.speedX * GameConfig.speedScale);
                sprite.setY(sprite.getY() + sprite.getDirectionY() * GameConfig.speedY * GameConfig.speedScale);
                // Directions are set to fixed values rather than flipped, so a sprite still past
                // an edge on the next frame keeps heading inward instead of bouncing back out.
                if (isOutOfRight(sprite.getX(), sprite.getY(),
                        bitmaps.get(elementNames[sprite.getLayer()]).getWidth())) {
                    sprite.setDirectionX(-1);
                } else if (isOutOfTop(sprite.getX(), sprite.getY())) {
                    sprite.setDirectionY(1);
                } else if (isOutOfLeft(sprite.getX(), sprite.getY())) {
                    sprite.setDirectionX(1);
                } else if (isOutOfBottom(sprite.getX(), sprite.getY(),
                        bitmaps.get(elementNames[sprite.getLayer()]).getHeight())) {
                    sprite.setDirectionY(-1);
                }
            }
        }
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(this.popScaleX, this.popScaleY);
        // Allocates a new filtered bitmap at the current pop scale on each call, which means once
        // for every frame the pop is drawn.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public void registerScreenReceiver() {
        this.context.registerReceiver(this.screenOffReceiver,
                new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void onSpriteTouched(int position) {

        // A hit plays the pop sound when soundEnabled is set; the pop restarts at scale 1.0 on
        // this sprite only when resetOnTouch is set.
        if (isTouched(position)) {
            if (GameConfig.soundEnabled) {
                soundPool.play(soundIds.get(1), 5.0F,
                        5.0F, 0, 0, 1.0F);
            }

            if (GameConfig.resetOnTouch) {
                popIndex = position;
                popScaleX = 1.0F;
                popScaleY = 1.0F;
            }
        }
    }

    /**
     * Only ACTION_DOWN counts. The x coordinate is shifted into canvas space by the scroll offset
     * in screen widths, and y by the height above the surface.
     */
    public void onTouchDown(MotionEvent motionEvent, float topOffset) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: with screenWidth 1080 and offsetX 0.5, a tap at x 100 becomes 640, which
            // matches the canvas shifted left by 540 in drawFrame.
            touchX = motionEvent.getX() + ScreenInfo.screenWidth * GameConfig.offsetX;
            touchY = motionEvent.getY() - topOffset;
        }
    }

    public void setRunning(boolean flag) {
        running = flag;
    }

    public boolean isOutOfTop(float x,float y) {
        return y < 0;
    }

    public boolean isOutOfRight(float x, float y, int width) {
        // The bound is the visible window's right edge in canvas space minus the sprite width:
        // width 1080, offsetX 0.5 and a sprite width of 100 give 1520.
        return x > ScreenDimens.width * (1.0f + GameConfig.offsetX) - width;
    }

    public void unregisterScreenReceiver() {
        if (screenOffReceiver != null)
            context.unregisterReceiver(screenOffReceiver);
    }

    public boolean isOutOfLeft(float x, float y) {
        // The bound is the visible window's left edge in canvas space, which is 540 for width 1080
        // and offsetX 0.5.
        return x < ScreenDimens.width * GameConfig.offsetX;
    }

    public boolean isOutOfBottom(float x, float y,int height) {
        // There is no vertical scroll, so only the sprite height is subtracted.
        return y > ScreenDimens.height - height;
    }

    public boolean isTouched(int position) {

        // The bounds are strict, so a tap exactly on a sprite's edge does not count, and hidden
        // elements never hit.
        if (bitmaps.get(elementNames[sprites.get(position).getLayer()]) != null
                && touchX < sprites.get(position).getX()
                + bitmaps.get(elementNames[sprites.get(position).getLayer()]).getWidth()
                && touchX > sprites.get(position).getX()
                && touchY < sprites.get(position).getY()
                + bitmaps.get(elementNames[sprites.get(position).getLayer()]).getHeight()
                && touchY > sprites.get(position).getY()) {
            return true;
        }

        return false;
    }

    public void drawFrame() {
        Canvas canvas = this.surfaceHolder.lockCanvas();

        // If the window at the current offset fits inside the background, the offset is kept and
        // mirrored into scrollX. Otherwise offsetX takes scrollX and falls back to 0 when that
        // still overruns. For a 1080-wide screen and a 2160-wide background, offsets up to 1.0 are
        // kept.
        if (ScreenInfo.screenWidth * (1.0f + GameConfig.offsetX) <= backgroundWidth)
            scrollX = GameConfig.offsetX;
        else {
            GameConfig.offsetX = scrollX;
            if (ScreenDimens.width * (1.0f + GameConfig.offsetX) > backgroundWidth)
                GameConfig.offsetX = 0.0f;
        }

        // lockCanvas returns null when the surface is not ready; in that case the frame is
        // skipped, but the loop is still rescheduled below.
        if (canvas != null) {
            canvas.translate(-ScreenInfo.screenWidth * GameConfig.offsetX, 0);
            clearCanvas(canvas);
            // The background is reloaded only when pictureIndex changes; BitmapCache wraps the
            // index into the picture count.
            if (backgroundIndex != GameConfig.pictureIndex) {
                backgroundIndex = GameConfig.pictureIndex;
                background = BitmapCache.getInstance().loadPicture(context, backgroundIndex);
            }

            canvas.drawBitmap(background, 0, 0, null);
            drawSprites(canvas);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
        if (running) {
            handler.postDelayed(this, GameConfig.frameDelayMs);
        }
    }

    @Override
    public void run() {

        // Rebuilds every element bitmap from assets at the new scale, including disabled ones,
        // which refreshElements removes again at the end of this run.
        if (prefs.getFloat("size", 1.0f) != sizeScale) {
            sizeScale = prefs.getFloat("size", 1.0f);
            for (int i = 0; i < elementNames.length; i++) {
                bitmaps.put(
                        elementNames[i],
                        BitmapScaler.scaleBitmap(AssetBitmapUtil.loadAssetBitmap(context, elementNames[i], "element"), sizeScale));
            }
        }
        // tick advances every 4 frames and wraps to 0 after passing 400, moving to the next picture
        // when loopEnabled. While tick is a multiple of 100, popIndex is set past every sprite, so
        // none pops.
        frameCounter = frameCounter + 1;
        // tick runs from 0 to 401 before wrapping, so with loopEnabled the picture advances every
        // 1604 frames.
        if (frameCounter % 4 == 0) {
            tick = tick + 1;
        }
        if (tick % 100 == 0) {
            popIndex = sprites.size();
        }
        if (tick > 400) {
            tick = 0;
            if (GameConfig.loopEnabled) {
                GameConfig.pictureIndex++;
            }
        }
        // Drawing comes before moving, so each frame shows the positions from the previous step,
        // and preference changes take effect from the next frame.
        drawFrame();
        updateSprites();
        refreshElements();
    }
}
