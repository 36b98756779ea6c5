/*
 * Provides a settings-screen entry that shows a drawn logo in place of its title text and opens a
 * web page when tapped. At construction the preference builds an inner Drawable, which renders the
 * whole logo once into a cached bitmap from a 256 by 94 design grid scaled to the screen density.
 * On each bind the preference finds its title view by a placeholder title, attaches the drawable
 * to the left of that view and clears its text. Clicks start a view intent for the fixed URL.
 */
package com.rentera.monetune.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class NewWavePreference extends Preference
{
	/**
	 * Logo drawable built once in init and attached to the title view on every bind.
	 */
	private Drawable mDrawable;
	/**
	 * Gap between the logo and the emptied title text: 12dp, which is 24px at density 2.0.
	 */
	private int mPadding;
	
	/**
	 * Placeholder title that super.onBindView writes into the title view. onBindView searches for
	 * this text and takes the first view containing it.
	 */
	private static final String TITLE = "  ";
	private static final String URL = "http://www.logo-site.example/";
	
	public NewWavePreference(Context context)
	{
		super(context);
		// All three constructors end here, so the drawable and padding exist before any bind or
		// click.
		init(context);
	}

	public NewWavePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public NewWavePreference(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context)
	{
		setTitle(TITLE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
		mDrawable = new NwtLogoDrawable(context);
	}
	
	@Override
	protected void onBindView(View view)
	{
		// Re-applies the placeholder so that the text super.onBindView writes is the text searched
		// for below, even if the title was changed after construction.
		setTitle(TITLE);
		
		super.onBindView(view);
		

		ArrayList<View> outViews = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the placeholder, ignoring case.
		// When nothing matches, the row keeps its default look.
		view.findViewsWithText(outViews, TITLE, View.FIND_VIEWS_WITH_TEXT);
		if (outViews.size()>0)
		{
			// The cast assumes the first match is a TextView.
			TextView titleView = (TextView)outViews.get(0);
			titleView.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
			titleView.setCompoundDrawablePadding(mPadding);
			titleView.setGravity(Gravity.BOTTOM);
			titleView.setLines(2);
			titleView.setEms(10);
			// Clearing the text leaves only the logo visible. The next bind restores the
			// placeholder through super.onBindView before searching again.
			titleView.setText("");
		}
	}
	
	@Override
	protected void onClick()
	{
		// Opens the fixed URL in whatever app handles ACTION_VIEW for it. startActivity throws
		// ActivityNotFoundException if no app does.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(URL));
		getContext().startActivity(i);
	}
	
	/**
	 * A non-static inner class, so each instance holds a reference to the enclosing preference.
	 */
	private class NwtLogoDrawable extends Drawable
	{
		/**
		 * Paint used only to draw the cached bitmap, so its alpha is the one that reaches the
		 * screen.
		 */
		private final Paint mPaint;
		private final Paint mBluePaint;
		private final Paint mGreenPaint;
		private final Paint mTextPaint;
		private final Paint mTextSmallPaint;
		/**
		 * Strip, in bitmap pixels, along which the small caption letters are spaced. createBitmap
		 * fills it in.
		 */
		private final RectF mSmallTextRect;
		
		private final int mBitmapWidth;
		private final int mBitmapHeight;
		
		private final Bitmap mBitmap;
		
	    private static final int BASE_INTRINSIC_SIZE = 128; // in dp
	    
	    private static final int BLUE_COLOR = 0xFF0192C5;
	    private static final int GREEN_COLOR = 0xFF90C23E;
	    private static final int TEXT_COLOR = 0x80000000;
	    
	    private static final int TRANSPARENT = Color.TRANSPARENT;
	    
	    private static final String TECHNOLOGY = "TECHNOLOGY";
	    
	    public NwtLogoDrawable(Context context)
	    {
	        // Scale the intrinsic size according to pixel density
	        DisplayMetrics dm = context.getResources().getDisplayMetrics();
	        mBitmapWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BASE_INTRINSIC_SIZE, dm);
	        // Height is 37% of width, truncated. At density 2.0, 128dp gives 256px wide and
	        // (int)94.72 = 94px high. At density 1.0 it gives 128 by 47.
	        mBitmapHeight = (int) (0.37*mBitmapWidth);
	                
	        // Stroke widths are fractions of the width, truncated to whole pixels before being
	        // stored as floats. At 256px wide, 0.055 gives 14px and 0.016 gives 4px.
	        float intrinsicLineWidth = (int) (0.055*mBitmapWidth);
	        float intrinsicExtraWidth = (int) (0.016*mBitmapWidth);
	        // Sp units also follow the user's font scale. At density 2.0 and scale 1.0, 5sp is
	        // 10px.
	        float intrinsicSmallTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, dm);
	        
	        mPaint = new Paint();
	        mPaint.setAntiAlias(true);
	        
	        mBluePaint = new Paint();
	    	mBluePaint.setColor(BLUE_COLOR);
	    	mBluePaint.setAntiAlias(true);
	        mBluePaint.setStyle(Style.STROKE);
	        mBluePaint.setStrokeJoin(Join.ROUND);
	        mBluePaint.setStrokeCap(Cap.ROUND);
	        mBluePaint.setStrokeWidth(intrinsicLineWidth);
	        
	        mGreenPaint = new Paint();
	    	mGreenPaint.setColor(GREEN_COLOR);
	    	mGreenPaint.setAntiAlias(true);
	        mGreenPaint.setStyle(Style.STROKE);
	        mGreenPaint.setStrokeJoin(Join.ROUND);
	        mGreenPaint.setStrokeCap(Cap.ROUND);
	        mGreenPaint.setStrokeWidth(intrinsicLineWidth);
	        
	        mTextPaint = new Paint();
	        mTextPaint.setColor(TEXT_COLOR);
	        mTextPaint.setAntiAlias(true);
	        mTextPaint.setStyle(Style.STROKE);
	        mTextPaint.setStrokeJoin(Join.ROUND);
	        mTextPaint.setStrokeCap(Cap.ROUND);
	        mTextPaint.setStrokeWidth(intrinsicExtraWidth);
	        
	        mTextSmallPaint = new Paint();
	        mTextSmallPaint.setColor(TEXT_COLOR);
	        mTextSmallPaint.setAntiAlias(true);
	        mTextSmallPaint.setStyle(Style.FILL);
	        mTextSmallPaint.setTextSize(intrinsicSmallTextSize);
	        
	        mSmallTextRect = new RectF();
	        
	        // Create the bitmap once and reuse it later
	        mBitmap = createBitmap();
	    }

	    private Bitmap createBitmap()
	    {
	        // 0.37 is the bitmap height relative to width ratio
	        Rect bounds = new Rect(0, 0, mBitmapWidth, mBitmapHeight);
	        
	        // Drawing coordinates below are in a 256 by 94 grid. Taking the smaller axis ratio
	        // keeps the whole grid inside the bitmap. At 256 by 94px both ratios are 1, and at 128
	        // by 47 both are 0.5.
	        float baseWidth = 256;
	        float baseHeight = 94;
	        float scaleX = bounds.width()/baseWidth;
	        float scaleY = bounds.height()/baseHeight;
	        float scale = Math.min(scaleX, scaleY); // fit in bounds
	        
	        // Caption strip runs from x 178 to 248 and from y 84 to 88 in the grid. Only its left,
	        // top and width are read below.
	        mSmallTextRect.set(178*scale, 84*scale, 248*scale, 88*scale);
	        
	        // ARGB_4444 stores 4 bits per channel, so colors are quantized in the cached image.
	        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Config.ARGB_4444);
	        bitmap.eraseColor(TRANSPARENT);
	        
	        Canvas canvas = new Canvas(bitmap);
	        
	        int saveCount = canvas.save();
	        
	        // Three thick strokes come first with the colored paints, then thinner strokes with
	        // the translucent text paint. Round caps and joins let connected segments meet without
	        // gaps.
	        canvas.drawLine(13*scale, 66*scale, 32*scale, 47*scale, mBluePaint);
	        canvas.drawLine(45*scale, 66*scale, 95*scale, 13*scale, mGreenPaint);
	        canvas.drawLine(107*scale, 32*scale, 126*scale, 12*scale, mBluePaint);

	        canvas.drawLine(77*scale, 73*scale, 77*scale, 54*scale, mTextPaint);
	        canvas.drawLine(77*scale, 54*scale, 92*scale, 73*scale, mTextPaint);
	        canvas.drawLine(92*scale, 73*scale, 92*scale, 54*scale, mTextPaint);

	        canvas.drawLine(115*scale, 54*scale, 102*scale, 54*scale, mTextPaint);
	        canvas.drawLine(102*scale, 54*scale, 102*scale, 73*scale, mTextPaint);
	        canvas.drawLine(102*scale, 73*scale, 115*scale, 73*scale, mTextPaint);
	        canvas.drawLine(102*scale, 63*scale, 113*scale, 63*scale, mTextPaint);
	        
	        canvas.drawLine(120*scale, 54*scale, 126*scale, 73*scale, mTextPaint);
	        canvas.drawLine(126*scale, 73*scale, 132*scale, 54*scale, mTextPaint);
	        canvas.drawLine(132*scale, 54*scale, 139*scale, 73*scale, mTextPaint);
	        canvas.drawLine(139*scale, 73*scale, 145*scale, 54*scale, mTextPaint);

	        canvas.drawLine(158*scale, 54*scale, 163*scale, 73*scale, mTextPaint);
	        canvas.drawLine(163*scale, 73*scale, 170*scale, 54*scale, mTextPaint);
	        canvas.drawLine(170*scale, 54*scale, 177*scale, 73*scale, mTextPaint);
	        canvas.drawLine(177*scale, 73*scale, 182*scale, 54*scale, mTextPaint);
	        
	        canvas.drawLine(188*scale, 73*scale, 195*scale, 54*scale, mTextPaint);
	        canvas.drawLine(195*scale, 54*scale, 196*scale, 54*scale, mTextPaint);
	        canvas.drawLine(196*scale, 54*scale, 204*scale, 73*scale, mTextPaint);
	        canvas.drawLine(192*scale, 67*scale, 200*scale, 67*scale, mTextPaint);

	        canvas.drawLine(210*scale, 54*scale, 216*scale, 73*scale, mTextPaint);
	        canvas.drawLine(216*scale, 73*scale, 218*scale, 73*scale, mTextPaint);
	        canvas.drawLine(218*scale, 73*scale, 225*scale, 54*scale, mTextPaint);

	        canvas.drawLine(246*scale, 54*scale, 233*scale, 54*scale, mTextPaint);
	        canvas.drawLine(233*scale, 54*scale, 233*scale, 73*scale, mTextPaint);
	        canvas.drawLine(233*scale, 73*scale, 246*scale, 73*scale, mTextPaint);
	        canvas.drawLine(233*scale, 63*scale, 244*scale, 63*scale, mTextPaint);
	        
	        // Each letter gets an equal share of the strip. At scale 1 that is 70/10 = 7px per
	        // letter, so letters start at x 178, 185, and so on up to 241.
	        float letterSpace = mSmallTextRect.width()/(TECHNOLOGY.length());
	        float startx = mSmallTextRect.left;
	        // The strip top serves as the text baseline, so glyphs rise upward from y 84*scale.
	        float starty = mSmallTextRect.top;
	        for (int i=0;i<TECHNOLOGY.length();i++)
	        {
	        	// Drawing one character at a time fixes each advance at letterSpace, whatever the
	        	// glyph widths.
	        	canvas.drawText(String.valueOf(TECHNOLOGY.charAt(i)), startx, starty, mTextSmallPaint);
	        	startx += letterSpace;
	        }
	        
	        canvas.restoreToCount(saveCount);
	        
	        return bitmap;
	    }

	    @Override
	    public int getIntrinsicWidth()
	    {
	        return mBitmapWidth;
	    }

	    @Override
	    public int getIntrinsicHeight()
	    {
	        // Reports half the bitmap height, so 94px gives 47.
	        // setCompoundDrawablesWithIntrinsicBounds sizes the bounds from this, and draw centers
	        // the taller bitmap on them.
	        return (int) (0.5*mBitmapHeight);
	    }

	    @Override
	    public void draw(Canvas canvas)
	    {
	        if (mBitmap != null)
	        {
	            Rect bounds = getBounds();
	            // Centers the full bitmap on the drawable's bounds using integer division. With 47px
	            // bounds and a 94px bitmap the offset is top-23, so the bitmap reaches past both
	            // edges.
	            float offsetY = bounds.top + ((bounds.height() - mBitmap.getHeight()) / 2);
	            // The left edge is aligned with the bounds, and the bitmap is drawn at its own
	            // size rather than scaled to fit.
	            canvas.drawBitmap(mBitmap, bounds.left, offsetY, mPaint);
	        }
	    }

	    @Override
	    public void setAlpha(int alpha)
	    {
	        // The bitmap is already rendered, so draw applies alpha through mPaint.
	        mPaint.setAlpha(alpha);
	        mBluePaint.setAlpha(alpha);
	        mGreenPaint.setAlpha(alpha);
	        mTextPaint.setAlpha(alpha);
	        mTextSmallPaint.setAlpha(alpha);
	    }

	    @Override
	    public void setColorFilter(ColorFilter cf)
	    {
	        // Color filters are ignored
	    }

	    @Override
	    public int getOpacity()
	    {
	        // TRANSLUCENT because the bitmap has a transparent background and a half-transparent
	        // text color.
	        return PixelFormat.TRANSLUCENT;
	    }
	        
	}
}
