package com.fendetra.element.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

/**
 * Live wallpaper frame loop. Each run rescales the element bitmaps if the size preference changed,
 * then draws, moves the sprites, and syncs element visibility with the preferences. It reposts
 * itself while running is true.
 */
public class ElementWallpaperRenderer implements Runnable {
    public SharedPreferences prefs;
    public float scrollX;
    public float touchX;
    public float touchY;
    public String[] elementNames;
    private SurfaceHolder surfaceHolder;
    private Bitmap background = null;
    private Bitmap popBitmap;
    private Map bitmaps = new HashMap();
    private Context context;
    private Handler handler;
    private int frameCounter;
    public boolean running = true;
    private int backgroundWidth;
    public float sizeScale = 1.0f;
    public int backgroundIndex = 0;
    public int tick = 0;
    private SoundPool soundPool;
    private float popScaleX;
    private float popScaleY;
    private HashMap soundIds;
    public List sprites = new ArrayList();
    private int popIndex = 3;
    public int[] speedChoices = {1, 2, 3, 4};
    public int[] directionChoices = {-1, 1};
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    /**
     * Screen size is measured here only if not set yet, because the bounds and scroll math depend
     * on it. The receiver registered here has to be removed with unregisterScreenReceiver.
     */
    public ElementWallpaperRenderer(Context context1, SurfaceHolder surfaceholder,
                                Handler handler1) {
        context = context1;
        surfaceHolder = surfaceholder;
        handler = handler1;
        prefs = context1.getSharedPreferences("setinfo", 0);
        if (ScreenInfo.screenWidth == 0 || ScreenInfo.screenHeight == 0) {
            ScreenInfo.initScreenSize(context1);
        }
        initBackground();
        initSound();
        registerScreenReceiver();
    }

    /**
     * CLEAR erases the canvas to transparent before the background is redrawn.
     */
    private void clearCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Each sprite is drawn with its layer's bitmap, and sprites whose element is hidden are
     * skipped. The sprite at popIndex is drawn as the pop image, growing by 0.1 per frame, and
     * stops showing once the scale reaches 2, after about ten frames. The touch point is cleared
     * afterwards so a tap counts in one frame only.
     */
    private void drawSprites(Canvas canvas) {
        for (int i = 0; i < sprites.size(); i++) {
            onSpriteTouched(i);
            if (bitmaps.get(elementNames[((Sprite) sprites.get(i)).getLayer()]) != null) {
                if (i != popIndex) {
                    canvas.drawBitmap(
                            (Bitmap) bitmaps.get(elementNames[((Sprite) sprites.get(i)).getLayer()]),
                            ((Sprite) sprites.get(i)).getX(),
                            ((Sprite) sprites.get(i)).getY(), null);
                } else {
                    popScaleX = (float) (popScaleX + 0.1D);
                    popScaleY = (float) (popScaleY + 0.1D);
                    if (popScaleX < 2.0f) {
                        canvas.drawBitmap(scaleBitmap(popBitmap),
                                ((Sprite) sprites.get(i)).getX(),
                                ((Sprite) sprites.get(i)).getY(), null);
                    }
                }
            }
        }
        touchX = 0.0f;
        touchY = 0.0f;
    }

    private void initSound() {
        // Allows up to two sounds at once on stream type 3, the music stream.
        soundPool = new SoundPool(2, 3, 5);
        soundIds = new HashMap();
        this.soundIds.put(Integer.valueOf(1), Integer.valueOf(this.soundPool.load(context, R.raw.pop,5)));
    }

    /**
     * Picture 0 is the first background, and its width limits scrolling. Elements must load before
     * sprites are created, because creating a sprite reads its bitmap width.
     */
    private void initBackground() {
        background = BitmapCache.getInstance().loadPicture(context, 0);

        backgroundWidth = background.getWidth();
        loadElements();
        createSprites();
    }

    private void loadElements() {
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
     * Creates one sprite per element, with layer i and with random picks from speedChoices and
     * directionChoices.
     */
    private void createSprites() {
        for (int i = 0; i < this.elementNames.length; i++) {
            this.sprites.add(SpriteFactory.createSprite(
                    this.speedChoices[SpriteFactory
                            .randomInt(4)],
                    this.directionChoices[SpriteFactory
                            .randomInt(2)],
                    this.directionChoices[SpriteFactory
                            .randomInt(2)], i,
                    ((Bitmap) this.bitmaps.get(this.elementNames[i]))
                            .getWidth()));
        }
    }

    /**
     * Elements are visible by default. Unchecking one removes its bitmap, which hides its sprite
     * and stops it moving. Checking it again reloads the asset without size scaling.
     */
    private void refreshElements() {
        for (String name : this.elementNames) {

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
     * Variant acts as the horizontal direction and lifetime as the vertical one. Only the first
     * edge hit, tested in the order right, top, left, bottom, is handled per frame. For example, x
     * 100 with variant 1, speedX 6 and scale 1 moves to 106.
     */
    private void updateSprites() {
        for (int i = 0; i < sprites.size(); i++) {
            if (bitmaps.get(elementNames[((Sprite) sprites.get(i)).getLayer()]) != null) {
                Sprite localSprite1 = (Sprite) sprites.get(i);
                float f2 = ((Sprite) sprites.get(i)).getX();
                float f6 = ((Sprite) sprites.get(i)).getVariant();
                float f9 = GameConfig.speedX;
                float f10 = GameConfig.speedScale;
                localSprite1.setX(f2 + f6 * f9 * f10);
                Sprite localSprite2 = (Sprite) sprites.get(i);
                float f3 = ((Sprite) sprites.get(i)).getY();
                float f4 = ((Sprite) sprites.get(i)).getLifetime();
                float f5 = GameConfig.speedY;
                float f7 = GameConfig.speedScale;
                localSprite2.setY(f3 + f4 * f5 * f7);
                if (isOutOfRight(((Sprite) sprites.get(i)).getX(),
                        ((Sprite) sprites.get(i)).getY(),
                        ((Bitmap) bitmaps.get(elementNames[((Sprite) sprites
                                .get(i)).getLayer()])).getWidth())) {
                    ((Sprite) sprites.get(i)).setVariant(-1);
                } else {
                    boolean bool1 = isOutOfTop(
                            ((Sprite) sprites.get(i)).getX(),
                            ((Sprite) sprites.get(i)).getY());
                    if (bool1) {
                        ((Sprite) sprites.get(i)).setLifetime(1);
                    } else {
                        boolean bool2 = isOutOfLeft(
                                ((Sprite) sprites.get(i)).getX(),
                                ((Sprite) sprites.get(i)).getY());
                        if (bool2) {
                            ((Sprite) sprites.get(i)).setVariant(1);
                        } else {
                            if (isOutOfBottom(
                                    ((Sprite) sprites.get(i)).getX(),
                                    ((Sprite) sprites.get(i)).getY(),
                                    ((Bitmap) bitmaps
                                            .get(elementNames[((Sprite) sprites
                                                    .get(i)).getLayer()]))
                                            .getHeight())) {
                                ((Sprite) sprites.get(i)).setLifetime(-1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new bitmap on every call, at the current pop scale.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(this.popScaleX, this.popScaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public void registerScreenReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        this.context.registerReceiver(this.screenOffReceiver,
                localIntentFilter);
    }

    public void onSpriteTouched(int position) {

        if (isTouched(position)) {
            if (GameConfig.soundEnabled) {
                soundPool.play(((Integer) soundIds.get(Integer.valueOf(1))).intValue(), 5.0F,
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
     * Action 0 is ACTION_DOWN. The x coordinate is shifted into canvas space by the scroll offset
     * in screen widths.
     */
    public void onTouchDown(MotionEvent motionevent, float scrollX) {
        if (motionevent.getAction() == 0) {
            touchX = motionevent.getX() + ScreenInfo.screenWidth * GameConfig.offsetX;
            touchY = motionevent.getY() - scrollX;
        }
    }

    public void setRunning(boolean flag) {
        running = flag;
    }

    public boolean isOutOfTop(float x,float y) {
        return y < 0;
    }

    /**
     * The limit is the right edge of the scrolled view minus the sprite width. With width 1080,
     * offset 0.5 and a 100 px sprite, the limit is 1520.
     */
    public boolean isOutOfRight(float x, float y, int width) {
        return x > ScreenDimens.width * (1.0f + GameConfig.offsetX) - width;
    }

    public void unregisterScreenReceiver() {
        if (screenOffReceiver != null)
            context.unregisterReceiver(screenOffReceiver);
    }

    /**
     * Left edge of the scrolled view.
     */
    public boolean isOutOfLeft(float x, float y) {
        return x < 0 + ScreenDimens.width * GameConfig.offsetX;
    }

    public boolean isOutOfBottom(float x, float y,int height) {
        return y > ScreenDimens.height - height;
    }

    /**
     * Uses strict comparisons against the sprite's bitmap rectangle, so a tap exactly on an edge
     * is not counted.
     */
    public boolean isTouched(int position) {

        if (bitmaps.get(elementNames[((Sprite) sprites.get(position)).getLayer()]) != null
                && touchX < ((Sprite) sprites.get(position)).getX()
                + ((Bitmap) bitmaps.get(elementNames[((Sprite) sprites
                .get(position)).getLayer()])).getWidth()
                && touchX > ((Sprite) sprites.get(position)).getX()
                && touchY < ((Sprite) sprites.get(position)).getY()
                + ((Bitmap) bitmaps.get(elementNames[((Sprite) sprites
                .get(position)).getLayer()])).getHeight()
                && touchY > ((Sprite) sprites.get(position)).getY()) {
            return true;
        }

        return false;
    }


    /**
     * If the background is wide enough for the current offset, scrollX follows offsetX. Otherwise
     * offsetX takes scrollX, and is reset to 0 if that would run past the background. The canvas
     * is then shifted left by offset screen widths.
     */
    public void drawFrame() {
        Canvas canvas = this.surfaceHolder.lockCanvas();

        if (ScreenInfo.screenWidth * (1.0f + GameConfig.offsetX) <= backgroundWidth)
            scrollX = GameConfig.offsetX;
        else {
            GameConfig.offsetX = scrollX;
            if (ScreenDimens.width * (1.0f + GameConfig.offsetX) > backgroundWidth)
                GameConfig.offsetX = 0.0f;
        }

        if (canvas != null) {
            canvas.translate(-ScreenInfo.screenWidth * GameConfig.offsetX, 0);
            clearCanvas(canvas);
            // The background is reloaded, through the cache, only when the chosen picture changes.
            if (backgroundIndex != GameConfig.pictureIndex) {
                backgroundIndex = GameConfig.pictureIndex;
                background = null;
                background = BitmapCache.getInstance().loadPicture(context, backgroundIndex);
            }

            canvas.drawBitmap(background, 0, 0, null);
            drawSprites(canvas);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
        // setRunning(false) stops the loop after the current frame.
        if (running) {
            handler.postDelayed(this, GameConfig.frameDelayMs);
        }
    }

    @Override
    public void run() {

        // A size change rescales every element from its asset, including hidden ones, which
        // refreshElements then removes again.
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
        // Drawing comes before movement, so each frame shows the positions from the previous
        // update.
        drawFrame();
        updateSprites();
        refreshElements();
    }
}
