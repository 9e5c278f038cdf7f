/*
 * Runs bitmap transformations off the UI thread and hands the result back on it. processAsync
 * wraps a processor and a handler in an AsyncTask; process runs in doInBackground, and onProcessed
 * receives its output in onPostExecute. BlurImageProcessor shrinks the input and crops its centre
 * to the target aspect. It then scales the crop to the target size and blurs it with a fixed-point
 * kernel, first along rows, then along columns.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

/**
* A class to take a bitmap and run some fancy processing on it.
*/
public abstract class ImageProcessor
{
	public abstract Bitmap process(Bitmap input);

	public interface ProcessedHandler
	{
		public void onProcessed(Bitmap output);
	}

	public static class ProcessImageTask extends AsyncTask<Bitmap, Void, Bitmap>
	{
		private ImageProcessor mProcessor;
		private ProcessedHandler mHandler;

		/**
		 * Private, so tasks are only built by processAsync, which also starts them.
		 */
		private ProcessImageTask(ImageProcessor processor, ProcessedHandler handler)
		{
			mProcessor = processor;
			mHandler = handler;
		}
		
		@Override
		protected Bitmap doInBackground(Bitmap... params)
		{
			assert (params.length > 0);
			return mProcessor.process(params[0]);
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			mHandler.onProcessed(result);
		}
	}

	public static AsyncTask<Bitmap, Void, Bitmap> processAsync(Bitmap input, ImageProcessor processor, ProcessedHandler handler)
	{
		ProcessImageTask task = new ProcessImageTask(processor, handler);
		// execute returns the task itself, so callers get the running task back.
		return task.execute(input);
	}

	/**
	* Shrinks, crops and scales a bitmap to the target size, then blurs it.
	*/
	public static class BlurImageProcessor extends ImageProcessor
	{
		public static final float LANDSCAPE_SCALE_FACTOR = 0.75f;
		public static final double shrinkFactor = 0.2;
		public static final double zoomFactor = 1.2;


		/**
		* Fixed-point scale of the kernel coefficients.
		*/
		private static final long KERNEL_FACTOR = 10000000000000000l; // 10^16
		// 15-tap blur kernel, scaled by KERNEL_FACTOR
		private static final long KERNEL[] = { 570917402916620l, 609259658700456l, 643707574300361l, 673336056352438l, 697320090603998l, 714972832741744l, 725778263361453l, 729416242045852l, 725778263361453l, 714972832741744l, 697320090603998l, 673336056352438l, 643707574300361l, 609259658700456l, 570917402916620l }; 


		private final Context mContext;
		private final int mTargetWidth;
		private final int mTargetHeight;
		private final double mShrinkFactor;
		private final double mZoomFactor;

		public BlurImageProcessor(Context context, int targetWidth, int targetHeight, double shrinkFactor, double zoomFactor)
		{
			mContext = context;
			mTargetWidth = targetWidth;
			mTargetHeight = targetHeight;
			mShrinkFactor = shrinkFactor;
			mZoomFactor = zoomFactor;
		}

		public Bitmap process(Bitmap input)
		{
			int bmWidth = input.getWidth();
			int bmHeight = input.getHeight();

			//-- Shrink and then crop source bitmap
			int shrunkWidth = (int) (mTargetWidth * mShrinkFactor);
			// Height keeps the source aspect: with target width 1000 and shrink 0.2, a 1600x900
			// input becomes 200x112.
			int shrunkHeight = shrunkWidth * bmHeight / bmWidth;
			Bitmap tmpShrunk = Bitmap.createScaledBitmap(input, shrunkWidth, shrunkHeight, true);

			// crop afterwards
			int croppedWidth = Math.min((int) (mTargetWidth / mZoomFactor * mShrinkFactor), shrunkWidth);
			// The crop is the target size divided by zoom and shrunk, capped at the shrunk size.
			// Continuing the example with target 1000x500 and zoom 1.2 gives 166x83, cut from
			// offset (17, 14).
			int croppedHeight = Math.min((int) (mTargetHeight / mZoomFactor * mShrinkFactor), shrunkHeight);

			// If only one side hit its cap, the other side is recomputed to keep the target
			// aspect. A 1000x2000 input with target 1000x1000 and zoom 0.9 shrinks to 200x400;
			// width caps at 200, and height goes from 222 to 200.
			if(croppedWidth == shrunkWidth && croppedHeight != shrunkHeight)
				croppedHeight = mTargetHeight * shrunkWidth / mTargetWidth;
			else if(croppedWidth != shrunkWidth && croppedHeight == shrunkHeight)
				croppedWidth = mTargetWidth * shrunkHeight / mTargetHeight;

			Bitmap tmpCropped = Bitmap.createBitmap(	tmpShrunk,
														(shrunkWidth  - croppedWidth) / 2,
														(shrunkHeight - croppedHeight) / 2,
														croppedWidth,
														croppedHeight);

			// Each intermediate bitmap is recycled as soon as the next one has been made from it.
			tmpShrunk.recycle();

			Bitmap output = Bitmap.createScaledBitmap(tmpCropped, mTargetWidth, mTargetHeight, true);

			tmpCropped.recycle();

			//-- horizontal blurring
			final int kernelLength = KERNEL.length;
			// startingOffset is 7 for 15 taps, so the first and last 7 columns (rows in the second
			// pass) keep their value. A target side under 15 pixels skips that pass entirely.
			final int startingOffset = (kernelLength - 1) / 2;			// ignore edges!

			for(int posX = startingOffset; posX < mTargetWidth - startingOffset; posX++)
			{
				for(int posY = 0; posY < mTargetHeight; posY++)
				{
					long subSumA = 0, subSumR = 0, subSumG = 0, subSumB = 0;

					for(int i = 0; i < kernelLength; i++)
					{
						int pixel = output.getPixel(posX - startingOffset + i, posY);

						// Sums fit in a long: 255 times the largest tap times 15 taps is about
						// 2.8e18.
						subSumA += Color.alpha(pixel) * KERNEL[i];
						subSumR += Color.red  (pixel) * KERNEL[i];
						subSumG += Color.green(pixel) * KERNEL[i];
						subSumB += Color.blue (pixel) * KERNEL[i];
					}

					// Dividing by KERNEL_FACTOR turns the fixed-point sum back into a channel
					// value; intLimit then bounds each channel to 0..255 before repacking.
					int A = (int) (subSumA / KERNEL_FACTOR);
					int R = (int) (subSumR / KERNEL_FACTOR);
					int G = (int) (subSumG / KERNEL_FACTOR);
					int B = (int) (subSumB / KERNEL_FACTOR);

					A = intLimit(A, 0, 255);
					R = intLimit(R, 0, 255);
					G = intLimit(G, 0, 255);
					B = intLimit(B, 0, 255);

					output.setPixel(posX, posY, Color.argb(A, R, G, B));
				}
			}

			//-- vertical blurring
			for(int posX = 0; posX < mTargetWidth; posX++)
				for(int posY = startingOffset; posY < mTargetHeight - startingOffset; posY++)
				{
					long subSumA = 0, subSumR = 0, subSumG = 0, subSumB = 0;

					for(int i = 0; i < kernelLength; i++)
					{
						int pixel = output.getPixel(posX, posY - startingOffset + i);

						subSumA += Color.alpha(pixel) * KERNEL[i];
						subSumR += Color.red  (pixel) * KERNEL[i];
						subSumG += Color.green(pixel) * KERNEL[i];
						subSumB += Color.blue (pixel) * KERNEL[i];
					}

					int A = (int) (subSumA / KERNEL_FACTOR);
					int R = (int) (subSumR / KERNEL_FACTOR);
					int G = (int) (subSumG / KERNEL_FACTOR);
					int B = (int) (subSumB / KERNEL_FACTOR);

					A = intLimit(A, 0, 255);
					R = intLimit(R, 0, 255);
					G = intLimit(G, 0, 255);
					B = intLimit(B, 0, 255);

					output.setPixel(posX, posY, Color.argb(A, R, G, B));
				}

			return output;
		}

		/**
		 * Clamps i to the range lower to higher, which holds only when lower <= higher.
		 */
		private static int intLimit(int i, int lower, int higher)
		{
			if (i < lower)
				return lower;

			return (i > higher) ? higher : i;
		}
	}
}
