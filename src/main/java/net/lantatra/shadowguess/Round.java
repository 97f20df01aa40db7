/*
 * Holds the state of one guessing round: the full hidden-object bitmap, its shadow, the small
 * choice bitmaps, and the button index of the correct answer. MainFragment fills it in
 * prepareMatch and showMatch and reads it when judging a tap.
 */
package net.lantatra.shadowguess;

import android.graphics.Bitmap;

import java.util.ArrayList;

class Round {
    Bitmap hiddenObjectBitmapObfuscated;
    Bitmap hiddenObjectBitmap;
	/**
	 * Choice images in the order they were added; index 0 is the hidden object.
	 */
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	int objectSoundId;
	int objectSoundStreamId;
	/**
	 * A button position (0 to 3), not a position in bitmaps; the default of 0 is replaced in
	 * showMatch.
	 */
	int correctImageIdx = 0;
	public Round() {
	}
	public int getObjectSoundStreamId() {
		return objectSoundStreamId;
	}
	public void setObjectSoundStreamId(int objectSoundStreamId) {
		this.objectSoundStreamId = objectSoundStreamId;
	}
	public int getCorrectImageIdx() {
		return correctImageIdx;
	}
	public void setCorrectImageIdx(int correctImageIdx) {
		this.correctImageIdx = correctImageIdx;
	}
    public Bitmap getHiddenObjectBitmap() {
        return hiddenObjectBitmap;
    }

    public Bitmap getHiddenObjectBitmapObfuscated() {
        return hiddenObjectBitmapObfuscated;
    }
	
	public void setHiddenObjectBitmap(Bitmap hiddenObjectBitmap) {
        this.hiddenObjectBitmap = hiddenObjectBitmap;
    }

    public void setHiddenObjectBitmapObfuscated(Bitmap hiddenObjectBitmapObfuscated) {
        this.hiddenObjectBitmapObfuscated = hiddenObjectBitmapObfuscated;
    }

    public ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}
	public int getObjectSoundId() {
		return objectSoundId;
	}
	public void setObjectSoundId(int objectSoundId) {
		this.objectSoundId = objectSoundId;
	}
}
