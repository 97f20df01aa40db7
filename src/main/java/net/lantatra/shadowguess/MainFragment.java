/*
 * Runs a shadow-matching game round by round. Each round takes NUM_CHOICES object names from
 * SVGManager, shows the first one's silhouette, and puts the small renderings of all of them on
 * four image buttons in rotated order. A tap on the button holding the first rendering reveals the
 * full image and starts AnimationView, whose end callback prepares and shows the next round. A
 * wrong tap blinks a feedback image and re-enables input when the blink ends. puzzleReady lets
 * only one answer through at a time, and prepareMatch must run before showMatch, since showMatch
 * reads the round it builds.
 */
package net.lantatra.shadowguess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class MainFragment extends Fragment implements AnimationView.OnAnimationEnded {
    public final static String TAG =  MainFragment.class.getSimpleName();

    private AnimationView animationView;
    int layout_resource;
    ImageView hiddenObjectImageView , feedbackView;

    Bitmap bmCorrect, bmIncorrect;
    AssetManager am;
    private SVGManager svgManager;
    
    static final protected int NUM_SETS = 21;
    private static final int NUM_CHOICES = 4;

    private Handler mHandler = new Handler();

    private Runnable mUpdateTask;

    Activity activity;
    ArrayList<ImageButton> choiceButtons = new ArrayList<ImageButton>();
    Random randomGenerator = new Random();

    /**
     * Shared by all four buttons, so the 500 ms debounce also blocks a quick tap on a different
     * button.
     */
    private long mLastClickTime = 0;
    /**
     * Index i of animationResourcesSet pairs with soundIDs[i]; onCreateView fills both, with
     * balloons and the pop sound at 0 and cats and the cat sound at 1.
     */
    List<Vector<Integer>> animationResourcesSet = new ArrayList<Vector<Integer>>();
    int clickSoundId, okSoundId, koSoundId;
    
    // Animation sound sets
    Integer soundIDs[] = new Integer[2];
    

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
    
    	int w = (int)Utils.getScreenWidth();
    	svgManager = new SVGManager(MyApplication.getAssetManager(), MyApplication.getAppContext().getFilesDir(), w);
    	
        bmIncorrect = MyApplication.getUtils().resizeResource(R.drawable.wrong, Utils.HEIGHT, 0.5f);
    
        Log.i(TAG, "onCreate");
    }
 
    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment_layout, container, false);

        Vector<Integer> imgs = new Vector<Integer>();
        imgs.add(R.drawable.red_balloon);
        imgs.add(R.drawable.green_balloon);
        imgs.add(R.drawable.blue_balloon);
        imgs.add(R.drawable.yellow_balloon);
        animationResourcesSet.add(imgs);
        soundIDs[0]=R.raw.pop;
        
        Vector<Integer> imgs1 = new Vector<Integer>();
        imgs1.add(R.drawable.cat_brown);
        imgs1.add(R.drawable.cat_green);
        imgs1.add(R.drawable.cat_purple);
        imgs1.add(R.drawable.cat_yellow);
        animationResourcesSet.add(imgs1);
        soundIDs[1]=R.raw.cat;

        hiddenObjectImageView = (ImageView) v.findViewById(R.id.imageViewHiddenObject);
        feedbackView = (ImageView) v.findViewById(R.id.imageViewFeedback);
        animationView = (AnimationView) v.findViewById(R.id.animview);

        // A view created again for this fragment brings its own four buttons.
        choiceButtons.clear();
        ImageButton choiceButton = (ImageButton) v.findViewById(R.id.imageButton1);
        choiceButtons.add(choiceButton);
        choiceButton = (ImageButton) v.findViewById(R.id.imageButton2);
        choiceButtons.add(choiceButton);
        choiceButton = (ImageButton) v.findViewById(R.id.imageButton3);
        choiceButtons.add(choiceButton);
        choiceButton = (ImageButton) v.findViewById(R.id.imageButton4);
        choiceButtons.add(choiceButton);

        for (ImageButton imgBtn : choiceButtons) {
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disable fast double clicks
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                  	    return;
                    }
                  	mLastClickTime = SystemClock.elapsedRealtime();

                  	// puzzleReady is false while an answer is being shown, animated or replaced,
                  	// so taps in that time are ignored.
                  	if (!puzzleReady)
                  	    return;
                  	Log.d("MAINFRAGMENT", "Click");
                  	
                    // Cleared before either branch so a second answer cannot interrupt the
                    // feedback blink or reward animation; the wrong branch restores it in
                    // onAnimationEnd and the right one through onAnimationEnded.
                    puzzleReady = false;
                    
                    // Matches by view id: the correct button is the one showMatch gave the first
                    // rendering, recorded as getCorrectImageIdx.
                    if (v.getId() == choiceButtons.get(round.getCorrectImageIdx()).getId()) {
                    	hiddenObjectImageView.setImageBitmap(round.getHiddenObjectBitmap());
                    	MyApplication.getSoundManager().play(R.raw.sound_ok);
        				// Passing this fragment makes onAnimationEnded run once the icons are all
        				// tapped or the five seconds pass.
        				animationView.start(MainFragment.this);
                    } else {
						MyApplication.getSoundManager().play(R.raw.sound_ko);
                    	feedbackView.setImageBitmap(bmIncorrect);
						final Animation animation = AnimationUtils.loadAnimation(activity,
								R.anim.blink);
						animation.setFillEnabled(true);
						// The blink runs 1500 ms, and its end hides the feedback image again.
						animation.setDuration(1500);

						feedbackView.setVisibility(ImageView.VISIBLE);
						animation.setAnimationListener(new Animation.AnimationListener() {

							public void onAnimationStart(Animation animation) {
							}

							public void onAnimationRepeat(Animation animation) {
							}

							public void onAnimationEnd(Animation animation) {
								feedbackView.setVisibility(ImageView.GONE);
		                      	puzzleReady = true;
							}
						});

						feedbackView.startAnimation(animation);
                   }
                }
            });

        }
        
        progressDialog = new ProgressDialog(activity);
        
        // The first round is built and shown before the view is returned, and puzzleReady is set
        // only after that.
        prepareMatch();
        long ms = System.currentTimeMillis();
		try {
			svgManager.backgroundRenderSVGs();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Log.i(TAG, "Conversion took: " + (System.currentTimeMillis() - ms));
        try {
			Thread.sleep(500);
        } catch (InterruptedException e) {
			e.printStackTrace();
		}

		showMatch();
      	puzzleReady = true;

        return v;
    }
    
    Object lock = new Object();
    Round round = null;

    /**
     * Builds the round's data without touching views: the name at index 0 is the hidden object,
     * rendered large for the silhouette and the reveal, and every name including it is rendered
     * small for the buttons, so the round's bitmap list holds the answer at index 0.
     */
    void prepareMatch() {
    	round = new Round();
    	ArrayList<String> svgNames = svgManager.getObjectsSet(NUM_CHOICES);
    	
    	Log.d("MAINFRAGMENT", " " + svgNames.get(0));
        Bitmap hiddenObjectBitmap = svgManager.getLargeRenderedSVG(svgNames.get(0));
		Log.d("MAINFRAGMENT", "hiddenObject generated");
		Bitmap hiddenObjectBitmapObfuscated = createShadow(hiddenObjectBitmap);
		Log.d("MAINFRAGMENT", "hiddenObjectShadow generated");
		round.setHiddenObjectBitmap(hiddenObjectBitmap);
		round.setHiddenObjectBitmapObfuscated(hiddenObjectBitmapObfuscated);
		for (int i = 0; i <  svgNames.size(); i++) {
			Bitmap bm = svgManager.getSmallRenderedSVG(svgNames.get(i));
			round.getBitmaps().add(bm);
		}

	}

    int cnt=0;
    private int animationSetIdx = 0;
    int setNum = 4;
	void showMatch(){
		Log.d("MAINFRAGMENT", "Preparing puzzle");
		// Places bitmaps onto buttons starting at a random button: with j equal to 2, buttons 2,
		// 3, 0 and 1 get bitmaps 0 to 3, so the answer, bitmap 0, sits on button 2, which is
		// recorded as the correct index.
		int j = randomGenerator.nextInt(NUM_CHOICES);
		round.setCorrectImageIdx(j);
		for (int i = 0; i < choiceButtons.size(); i++) {
			choiceButtons.get(j)
					.setImageBitmap(round.getBitmaps().get(i));
			j = (j + 1) % NUM_CHOICES;
		}
		hiddenObjectImageView.setImageBitmap(round
				.getHiddenObjectBitmapObfuscated());
        // The animation set changes every fifth round. animationSetIdx starts at 0 and is
        // incremented first, so rounds 0 to 4 use set 1, rounds 5 to 9 use set 0, and so on.
        if (cnt%5==0)
        {
        	animationSetIdx = (animationSetIdx+1)%2;
            animationView.configure(animationResourcesSet.get(animationSetIdx), soundIDs[animationSetIdx]);
        }
        cnt++;

	}

    boolean puzzleReady = false;


    /**
     * Drawing into an ALPHA_8 bitmap keeps only each pixel's alpha, so the result is a colourless
     * silhouette of the object's opaque area, the same size as the input.
     */
    Bitmap createShadow(Bitmap b)
    {
        int width = b.getWidth();
        int height = b.getHeight();
        Bitmap bmpShadow = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(bmpShadow);
        c.drawBitmap(b, 0, 0, null);
        return bmpShadow;
    }
    Bitmap convert2GrayScale(Bitmap b)
    {
        int width = b.getWidth();
        int height = b.getHeight();
        
        // create output bitmap
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // create a canvas so that we can draw the original bitmap on to
        // the bmpGrayscale
        Canvas c = new Canvas(bmpGrayscale);

        // create a paint object
        Paint paint = new Paint();

        // create a color matrix object
        ColorMatrix cm = new ColorMatrix();

        // set saturation to 0, this will create a grayscale matrix
        cm.setSaturation(0); 

        // create a ColorMatrixColorFilter which transforms a drawn color
        // to grayscale using the color matrix cm.
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm); 
        paint.setColorFilter(f);

        // draw the original bitmap onto the grayscale bitmap using the paint
        c.drawBitmap(b, 0, 0, paint); 

        return bmpGrayscale;
    }
    Bitmap rotateBitmap(Bitmap b, float degrees)
    {
        int width = b.getWidth();
        int height = b.getHeight();
        
        // create output bitmap
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // create a canvas so that we can draw the original bitmap on to
        // the output bitmap
        Canvas c = new Canvas(bmpGrayscale);
        Matrix rotator = new Matrix();
        // Rotates about the bitmap's centre into a canvas of the original size, so parts that turn
        // outside the original bounds are cut off.
        rotator.postRotate(degrees, b.getWidth()/2, b.getHeight()/2);
        c.drawBitmap(b,  rotator, null);

        return bmpGrayscale;
    }

    ProgressDialog progressDialog;
    
    /**
     * Shows a non-cancellable spinner at the bottom of the screen; progressDialog is created in
     * onCreateView, so this needs the view to exist first, and dismissProgress hides it.
     */
    void showProgress()
    {
        progressDialog.setMessage("Loading...");
      progressDialog.setIndeterminate(true);    
      progressDialog.setCancelable(false);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.getWindow().setGravity(Gravity.BOTTOM);
      progressDialog.show();    
    }
    void dismissProgress()
    {
    	progressDialog.dismiss();
    }

	@Override
	public void onAnimationEnded() {
		prepareMatch();
		showMatch();
    	puzzleReady = true;
	}
}
