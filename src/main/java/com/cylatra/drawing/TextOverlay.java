/*
 * Draws a string, split into lines at '+', onto a canvas with a bold, glowing paint whose fill can
 * be a mirrored bitmap pattern and whose color is modulated by a tint. Sizes are relative: text
 * size is a percentage of view height and margins are 5% of the view. Each setter that changes the
 * text's measured size remeasures it and then reapplies the background shader and alignment,
 * because both depend on textBounds. Measurement uses only the first line, so alignment places the
 * block by that line.
 */
package com.cylatra.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.ErrorReporter;

public class TextOverlay
{
	private int alignment;

	private int tint;
	private int textSize;

	private int viewWidth, viewHeight;
	private Rect textBounds;
	private int textX, textY;

	private Bitmap background;
	private Typeface typeface = Typeface.DEFAULT;
	private String text = "";

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextOverlay()
	{
		paint.setFakeBoldText(true);
		textBounds = new Rect();
	}

	public void draw(Canvas canvas)
	{
		if (canvas == null || text == null || text.equals(""))
			return;

		drawLines(canvas, text, textX, textY, paint);
	}

	public void refresh()
	{
	}

	public void setViewSize(int width, int height)
	{
		viewWidth = width;
		viewHeight = height;

		// Text size goes first so the text is measured at the new pixel size before the shader and
		// position are worked out from it.
		setTextSize(textSize);
		setBackground(background);
		setAlignment(alignment);
	}

	public void setText(String text)
	{
		this.text = text;
		if (this.text == null)
			this.text = "";

		measureText(paint, this.text, textBounds);

		setTextSize(textSize);
		setBackground(background);
		setAlignment(alignment);
	}

	public void setBackground(Bitmap background)
	{
		// When the stored bitmap is passed back in, it is not recycled; it is copied again
		// instead.
		if (this.background != null && !this.background.isRecycled() && this.background != background)
			this.background.recycle();

		if (background != null && !background.isRecycled())
			this.background = background.copy(background.getConfig(), true);
		else
			this.background = null;

		// The shader gets a second copy scaled to the view width, so the stored background stays
		// unscaled for later rescaling; with no visible text the shader is cleared.
		if (this.background != null && textBounds.height() > 0 && textBounds.width() > 0)
		{
			final Bitmap pattern = scaleBitmap(this.background.copy(this.background.getConfig(), true), viewWidth);
			paint.setShader(new BitmapShader(pattern, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
		}
		else
			paint.setShader(null);
	}

	public void setTint(int tint)
	{
		this.tint = tint;
		// Each color channel is multiplied by 0x99/0xFF (about 0.6) and then the tint is added.
		paint.setColorFilter(new LightingColorFilter(0x00999999, tint));
	}

	public void setTypeface(Typeface typeface)
	{
		this.typeface = typeface;
		paint.setTypeface(Typeface.create(this.typeface, Typeface.BOLD));

		measureText(paint, this.text, textBounds);
		setTextSize(textSize);
		setBackground(background);
		setAlignment(alignment);
	}

	public void setAlignment(int alignment)
	{
		this.alignment = alignment;

		// Cases 1 to 8 pick a corner or edge, and any other value centers the text.
		switch (this.alignment)
		{
			case 1: // top left
				alignLeft();
				alignTop();
				break;
			case 2: // top center
				centerX();
				alignTop();
				break;
			case 3: // top right
				alignRight();
				alignTop();
				break;
			case 4: // center left
				alignLeft();
				centerY();
				break;
			case 5: // center right
				alignRight();
				centerY();
				break;
			case 6: // bottom left
				alignLeft();
				alignBottom();
				break;
			case 7: // bottom center
				centerX();
				alignBottom();
				break;
			case 8: // bottom right
				alignRight();
				alignBottom();
				break;
			default:
				centerX();
				centerY();
				break;
		}
	}

	private void centerX()
	{
		textX = (viewWidth - textBounds.width()) / 2;
	}

	private void centerY()
	{
		// drawText takes y as the baseline, so text height is added: view height 1000 and text
		// height 80 give a baseline of 540.
		textY = (viewHeight + textBounds.height()) / 2;
	}

	private void alignLeft()
	{
		textX = (int) (viewWidth * 0.05f);
	}

	private void alignTop()
	{
		textY = (int) (viewHeight * 0.05f) + textBounds.height();
	}

	private void alignRight()
	{
		textX = viewWidth - textBounds.width() - (int) (viewWidth * 0.05f);
	}

	private void alignBottom()
	{
		textY = viewHeight - (int) (viewHeight * 0.05f);
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize;

		// Text size is a percentage of view height: height 1920 and size 5 give 96 px and a glow
		// radius of 4.8 px.
		final float pixelSize = (viewHeight / 100f) * this.textSize;
		paint.setTextSize(pixelSize);
		final float glowRadius = 0.05f * pixelSize;
		// With a zero text size or view height, the mask filter is left as it was.
		if (glowRadius > 0)
		{
			final BlurMaskFilter filter = new BlurMaskFilter(glowRadius, BlurMaskFilter.Blur.SOLID);
			paint.setMaskFilter(filter);
		}

		measureText(paint, this.text, textBounds);

		setBackground(background);
		setAlignment(alignment);
	}

	public Bitmap scaleBitmap(Bitmap scaledBackground, int maxWidth)
	{
		if (scaledBackground == null)
			return null;

		// Keeps the aspect ratio: 400x200 scaled to width 1080 gives height 540.
		final int newHeight = Math.round(((float) maxWidth / scaledBackground.getWidth()) * scaledBackground.getHeight());

		if (maxWidth > 0 && newHeight > 0)
		{
			try
			{
				final Bitmap temp = Bitmap.createScaledBitmap(scaledBackground, maxWidth, newHeight, true);

				// The input is recycled once replaced, so callers must not use it afterwards; on
				// out-of-memory the unscaled input is returned.
				if (temp != scaledBackground)
					scaledBackground.recycle();

				scaledBackground = temp;
			}
			catch (OutOfMemoryError e)
			{
				ErrorReporter.report(e);
				ThrowableExtension.printStackTrace(e);
			}
		}

		return scaledBackground;
	}

	public void drawLines(Canvas canvas, String text, int x, int y, Paint paint)
	{
		String[] lines = text.split("\\+");

		for (String line : lines)
		{
			canvas.drawText(line, x, y, paint);
			// ascent is negative, so this adds the full line height; x moves by the same amount,
			// so each line steps down and to the right.
			y += -paint.ascent() + paint.descent();
			x += -paint.ascent() + paint.descent();
		}
	}

	public void measureText(Paint paint, String text, Rect textBounds)
	{
		final String[] lines = text.split("\\+");
		String line = text;

		// "+" splits to an empty array, so the whole text is measured; an empty string gives one
		// empty line.
		if (lines.length >= 1)
			line = lines[0];

		paint.getTextBounds(line, 0, line.length(), textBounds);
	}
}
