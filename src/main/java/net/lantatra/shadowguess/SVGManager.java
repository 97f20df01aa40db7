/*
 * Converts the SVG assets in the "svgs" folder into pairs of PNG files cached on disk, and hands
 * out random asset names. The constructor lists the asset names once. getSVG and getObjectsSet
 * pick from that list and strip the extension, giving base names that the get*RenderedSVG methods
 * turn into cache file names. renderSVG writes both the small and the large PNG for one asset. It
 * runs lazily on a cache miss, or for every asset through renderSVGs, which backgroundRenderSVGs
 * runs on an AsyncTask worker thread. The lock on renderSVG is what keeps these two paths from
 * writing the same cache files at the same time.
 */
package net.lantatra.shadowguess;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.fenrilix.svgandroidlib3.SVG;
import net.fenrilix.svgandroidlib3.SVGParseException;

public class SVGManager {
	private static final String TAG = SVGManager.class.getSimpleName();
	AssetManager mAssetManager = null;
	
	Random randomGenerator = new Random();
	
	HashMap<String, String> svgs = new HashMap<String, String>();
	/**
	 * Asset names under "svgs", with their extensions, filled once by the constructor; the pickers
	 * index into it, so it must be non-null and non-empty when they run.
	 */
	String[] fileList = null;
	
	File mCacheDirectory;

	/**
	 * Base pixel size passed to renderSVG, from which both bitmap sizes are derived.
	 */
	int mWidth;

	public SVGManager(AssetManager am, File cacheDirectory, int width) {
		mAssetManager = am;
	    mCacheDirectory = cacheDirectory;
	    Log.i(TAG, "Files cache " + mCacheDirectory.getAbsolutePath() );
		mWidth = width;

		fileList = listAssetsFiles("svgs");
		
	}
	
	/**
	 * Returns null when listing fails, because the IOException is only printed.
	 */
	private String[] listAssetsFiles(String dirFrom) {
		String[] fileList = null;
		try {
			fileList = mAssetManager.list(dirFrom);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileList;
	}

	/**
	 * Draws random indices and keeps only unseen ones until n distinct indices exist, so the
	 * result never repeats a name and n is expected to be at most fileList.length. Each name loses
	 * everything from its last dot, so "cat.svg" becomes "cat".
	 */
	public ArrayList<String> getObjectsSet(int n) {
		
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		
		do {
			int rand = randomGenerator.nextInt(fileList.length);
			if(!numbers.contains(rand))
				numbers.add(rand);
		} while (numbers.size() < n);
		
		ArrayList<String> objects = new ArrayList<String>();
		for(Integer number : numbers) {
			String fileName = fileList[number];
			// remove extension
			objects.add(fileName.substring(0, fileName.lastIndexOf(".")));
		}
		
		return objects;
	}
	
	/**
	 * Picks one asset uniformly, so unlike getObjectsSet, successive calls can return the same
	 * name.
	 */
	public String getSVG() {
		int numOfFiles = fileList.length;
		String fileName = fileList[randomGenerator.nextInt(numOfFiles)];
		// remove extension
		return fileName.substring(0, fileName.lastIndexOf("."));
	}

	/**
	 * Renders at 96 dpi, centred and scaled to fit inside the bitmap while keeping the drawing's
	 * aspect ratio (xMidYMid meet); the float sizes are truncated to whole pixels.
	 */
	Bitmap svg2Bitmap(SVG svg, float width, float height, Bitmap.Config config) {
		Bitmap bm = Bitmap.createBitmap((int)width, (int)height, config);
		Canvas bmcanvas = new Canvas(bm);
		svg.renderToCanvas(bmcanvas, null, 96.0f,
				SVG.AspectRatioAlignment.xMidYMid, SVG.AspectRatioScale.MEET);
		return bm;
	}
	
	/**
	 * On a cache miss, renderSVG writes both the small and the large file, and then the small one
	 * is decoded; if rendering failed, the file is still absent and decodeFile yields null.
	 */
	public Bitmap getSmallRenderedSVG(String imageName) {
		Bitmap bitmap = null;
		
	    File destSmall = new File(mCacheDirectory, imageName + "_s.png");
	    if (destSmall.exists()) {
	        bitmap = BitmapFactory.decodeFile(destSmall.getPath());
	    }
	    else {
	    	try {
				renderSVG(imageName + ".svg", mWidth);
			} catch (IOException e) {
				e.printStackTrace();
			}
	        bitmap = BitmapFactory.decodeFile(destSmall.getPath());
	    }
		return bitmap;
	}
	
	/**
	 * Same flow as getSmallRenderedSVG, but it reads the "_l" file instead.
	 */
	public Bitmap getLargeRenderedSVG(String imageName) {
		Bitmap bitmap = null;
		
	    File destLarge = new File(mCacheDirectory, imageName + "_l.png");
	    if (destLarge.exists()) {
	        bitmap = BitmapFactory.decodeFile(destLarge.getPath());
	    }
	    else {
	    	try {
				renderSVG(imageName + ".svg", mWidth);
			} catch (IOException e) {
				e.printStackTrace();
			}
	        bitmap = BitmapFactory.decodeFile(destLarge.getPath());
	    }
		return bitmap;
	}
	
	/**
	 * Synchronized so the background pass and an on-demand call cannot write the same cache files
	 * at once. Both are written again unless both exist.
	 */
	synchronized private void renderSVG(String svgName, int width) throws IOException {
		
		// Strips the extension so that these cache names match the ones the getters build from
		// base names.
		String imageName = svgName.substring(0, svgName.lastIndexOf("."));
		
		File destSmall = new File(mCacheDirectory, imageName + "_s.png");
		File destLarge = new File(mCacheDirectory, imageName + "_l.png");
		
		
		// check if we already did it before
	    if(!destSmall.exists() || !destLarge.exists()) {
			Log.i(TAG, "Converting " + svgName);
			SVG svg = null;
			try {
			svg = SVG.getFromAsset(mAssetManager, "svgs/" + svgName);
			}
			catch(SVGParseException e) {
				e.printStackTrace();
				return;
			}
			catch(IOException e) {
				e.printStackTrace();
				return;
			}
			
			// For a width of 720, the large bitmap is 480 by 480.
			Bitmap bm_large = svg2Bitmap(svg, width/1.5f, width/1.5f, Bitmap.Config.ARGB_8888);
			// width/4 and width/3 are integer divisions done before the 0.9 factor: a width of 720
			// gives 162 by 216, while a width of 730 gives 182*0.9 = 163.8, truncated to 163.
			Bitmap bm_small = svg2Bitmap(svg, width/4*0.9f, width/3*0.9f, Bitmap.Config.ARGB_8888);
			
			// Both streams are opened before either is written, and try-with-resources closes them
			// even when compression throws.
			try (FileOutputStream out = new FileOutputStream(destSmall);
			     FileOutputStream outLarge = new FileOutputStream(destLarge))
			{
			    bm_small.compress(Bitmap.CompressFormat.PNG, 90, out);
			    out.flush();
			    bm_large.compress(Bitmap.CompressFormat.PNG, 90, outLarge);
			    outLarge.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// A partly written pair is removed, so the next call renders both again.
				destSmall.delete();
				destLarge.delete();
			}
		
	    }
	    else {
	    	Log.i(TAG, "Already there: " + svgName);	
	    }
		
	}
	
	/**
	 * Returns at once, while the conversion runs on the task's worker thread.
	 */
	public void backgroundRenderSVGs() throws IOException {
		new RenderImagesTask( ).execute(mWidth);
	}
	
	/**
	 * Lists the asset folder again and renders each file in order, pausing 50 ms after each one;
	 * renderSVG only logs files whose pair already exists.
	 */
	public void renderSVGs() throws IOException {

		String[] svgList = null;

		try {
			svgList = mAssetManager.list("svgs");
			Log.i(TAG, "Conversion of " + svgList.length + " SVGs");
		} 
		catch (IOException e) {
			e.printStackTrace();
		}

		for (String svgName : svgList) {
			
			renderSVG(svgName, mWidth);
			
	        try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}

		return;
	}
	
	/**
	 * Runs renderSVGs off the UI thread; onPreExecute records the start time on the calling thread
	 * before the work begins.
	 */
	private class RenderImagesTask extends AsyncTask<Integer, Void, Void> {

		long start = 0;
		
		RenderImagesTask( ) {

		}
		
		@Override
		protected void onPreExecute() {
			start = System.currentTimeMillis();
		}

		@Override
		protected Void doInBackground(Integer ... arg) {
			try {
				renderSVGs();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

}
