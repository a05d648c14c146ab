package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * Interpolates between two {@link Matrix} values, one matrix value at a time.
 */
public final class MatrixEvaluator implements TypeEvaluator
{
	public final FractionHolder owner;
	public final float[] startValues;
	public final float[] endValues;
	public final Matrix result;

	public MatrixEvaluator(FractionHolder owner)
	{
		this.owner = owner;
		// These buffers and result are shared across calls, so one evaluator should serve one
		// animation at a time.
		this.startValues = new float[9];
		this.endValues = new float[9];
		this.result = new Matrix();
	}

	/**
	 * Linearly interpolates each of the nine values of the start and end matrices:
	 * <code>result = x0 + t * (x1 - x0)</code>, where <code>t</code> is <code>fraction</code>.
	 * The fraction is also stored in the owner, and the returned matrix is reused between calls.
	 *
	 * @param fraction   The fraction from the starting to the ending values
	 * @param startValue The start matrix.
	 * @param endValue   The end matrix.
	 * @return The interpolated matrix.
	 */
	@Override
	public final Object evaluate(float fraction, Object startValue, Object endValue)
	{
		Matrix startMatrix = (Matrix)startValue;
		Matrix endMatrix = (Matrix)endValue;

		owner.currentFraction = fraction;

		startMatrix.getValues(startValues);

		endMatrix.getValues(endValues);

		for(int i = 0; i < 9; i++) {
			// endValues doubles as the output buffer. A start of 0, an end of 10 and a fraction of
			// 0.3 give 3.
			endValues[i] = startValues[i] + (fraction * (endValues[i] - startValues[i]));
		}

		result.setValues(endValues);

		return result;
	}


}
