package math;

import android.support.v4.media.StringBuilderOutlines;

public class Vector2
{
	public float x;
	public float y;

	public Vector2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * add, sub, scl and set change this vector in place and return it for chaining. Copy it first
	 * to keep the old value.
	 */
	public final Vector2 add(Vector2 vector)
	{
		x += vector.x;
		y += vector.y;
		return this;
	}

	public final Vector2 sub(Vector2 vector)
	{
		x -= vector.x;
		y -= vector.y;
		return this;
	}

	public final Vector2 scl(float value)
	{
		this.x *= value;
		this.y *= value;
		return this;
	}

	public final Vector2 set(Vector2 vector)
	{
		x = vector.x;
		y = vector.y;
		return this;
	}

    /**
     * Sets both components to zero and returns nothing, so it cannot be chained.
     */
    public final void reset()
	{
		this.x = 0f;
		this.y = 0f;
	}

	@Override
	public final String toString()
	{ 
		return StringBuilderOutlines.newBuilder("(").append(x).append(",").append(y).append(")").toString(); 
	}

}
