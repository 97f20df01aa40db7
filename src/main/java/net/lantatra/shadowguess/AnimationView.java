/*
 * Runs a short reward animation: configure loads a set of drawable resources as equal square
 * bitmaps that split the view width, start places one icon per bitmap in its own column at a
 * random height, and onDraw moves the icons upward frame after frame, wrapping them back to the
 * bottom. Touching an icon removes it and plays the configured sound. The animation ends when
 * every icon is gone or after five seconds, whichever comes first, and stop then reports the end
 * once to the listener passed to start.
 */
package net.lantatra.shadowguess;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class AnimationView extends LinearLayout   implements View.OnTouchListener{

    private Handler mHandler = new Handler();
    boolean started = false;

    float width, height;

    Random randomGenerator = new Random();
    
    Vector<Icon> icons = new Vector<Icon>();
    int soundId = R.raw.pop;
    
    private Vector<Bitmap> bitmaps = new Vector<Bitmap>();
    Activity mActivity;
    private int numObjects;    
    public AnimationView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    OnAnimationEnded caller;
    public interface OnAnimationEnded
    {
    	public void onAnimationEnded();
    }
    
    /**
     * Needs configure to have run and the view to have a positive height, since height feeds
     * nextInt, which rejects zero. With width 800 and four bitmaps the icons start at x 0, 200,
     * 400 and 600.
     */
    public void start(OnAnimationEnded _caller)
    {
    	caller = _caller;
    	icons.clear();
    	int j = 0;
    	for (Bitmap bm: bitmaps)
    	{
    		int y = randomGenerator.nextInt((int)height);
    		icons.add(new Icon(width*j/numObjects, y, bm));
    		j++;
    	}
		setOnTouchListener(this);    	
    	setVisibility(VISIBLE);
    	started = true;
    	postInvalidate();
		// Five-second cap on the animation; stop cancels it when the icons run out first.
		mHandler.postDelayed(mStopTask, 5000);
    }
    void stop()
    {
		mHandler.removeCallbacks(mStopTask);
    	setOnTouchListener(null);
    	setVisibility(INVISIBLE);
    	started = false;
    	// The caller is cleared after notifying, so a later stop does not report the same
    	// animation a second time.
    	if (caller!=null)
    		caller.onAnimationEnded();
    	caller=null;
    }
    
    public void configure(Vector<Integer> _resources, int _soundId)
    {
    	soundId = _soundId;
    	numObjects = _resources.size();
    	bitmaps.clear();
    	// Falls back to the display width when the view has not been measured yet, so icon size
    	// still splits the screen into numObjects columns.
    	if (width==0)
    		width = MyApplication.getAppResources().getDisplayMetrics().widthPixels;
    	for (Integer resource: _resources)
		{
			Bitmap b = BitmapFactory.decodeResource(MyApplication.getAppResources(), resource);
			bitmaps.add(Bitmap.createScaledBitmap(b,(int)(width/numObjects),(int)(width/numObjects), false));
			// The full-size decode is freed once its scaled copy exists.
			b.recycle();
		}
    }

 
    @Override protected void onDraw(Canvas canvas) {
        if (started)
        {
        	super.onDraw(canvas);
            for (Icon icon: icons)
            {
                // Each frame lifts every icon by 3 to 7 pixels; one that reaches the top edge
                // restarts at the bottom.
                icon.y -= randomGenerator.nextInt(5) + 3;
                if (icon.y<=0)
                    icon.y = height;
            }
            for (Icon icon: icons)
                canvas.drawBitmap(icon.bm, icon.x , icon.y, null);
            
            // Requests the next frame, keeping the loop going until stop clears started.
            invalidate();
        }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
    }
    
    
    private class Icon {

        Icon(float _x, float _y, Bitmap _bm){
            x = _x;
            y = _y;
            bm = _bm;
            w = bm.getWidth();
            h = bm.getHeight();
        }

        float x, y;
        Bitmap bm;
        float w, h;
        
        /**
         * Strict bounds, so a touch exactly on an edge misses.
         */
        boolean contains(float touch_x, float touch_y){
            if ((touch_x>x)&&(touch_x<x+w)&&(touch_y > y)&&(touch_y<y+h))
                    return true;
            else return false;
        }
    }
    private Runnable mStopTask= new Runnable() {
       public void run() {
    	   stop();
       }
    };

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    float x = event.getX();
	    float y = event.getY();

	    switch(event.getAction()) {

	    case MotionEvent.ACTION_UP:
	        Iterator<Icon> iter = icons.iterator();
	        while (iter.hasNext())
	        { 
	        	Icon icon = iter.next();
	            // Only the first icon hit is removed per release, even where icons overlap.
	            if (icon.contains(x, y)){
	            	iter.remove();
	                MyApplication.getSoundManager().play(soundId);
	                break;
	            }
	        }
	        if (icons.isEmpty())
	        	stop();
	        return true;
	    default: return true;
	    }
	}
}
