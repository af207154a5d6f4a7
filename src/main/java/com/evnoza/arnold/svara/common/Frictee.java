/*
 * Simulates one coordinate that is dragged, then glides under friction and is pulled back by a
 * spring once it leaves its min/max bounds. move records a drag step and the velocity it implies;
 * free advances one time slice in a fixed order: shift by velocity, optional bounce at the target,
 * friction, clamping, spring. A target at positive infinity means no target; clampToBounds sets it
 * to the crossed bound, and settleIfAtTarget clears it once the object rests exactly there.
 */
package com.evnoza.arnold.svara.common;

public class Frictee
{
	public void move(float distance, float timeSlice)
	{
		position_ += distance;
		// Velocity is the speed of this drag step, e.g. distance 10 over timeSlice 0.5 gives 20,
		// so a later free call continues at that speed.
		velocity_ = distance / timeSlice;

		// While dragged past a bound, that bound becomes the target so free can pull the object
		// back; inside the bounds any earlier target is dropped.
		if (isOutOfBounds()) {
			clampToBounds();
		} else {
			clearTarget();
		}
	}

	// Returns true if any change was made in the object's state.
	public boolean free(float timeSlice)
	{
		// Simplifying variables.
		final float self = -1;
		final float anotherOne = 1;
		final float B = 9.8156f;

		// The object is at rest in the specified position?
		if (velocity_ == 0 && !hasTarget()) {
			return false;
		}

		// Move to a new position.
		float positionShift = velocity_ * timeSlice;
		position_ += positionShift;

		if (hasTarget()) {
			// Bounce?
			float direction = velocity_ > 0 ? anotherOne : self;
			// How far the object has passed the target in its own direction of motion; a positive
			// value means it crossed the target.
			float stepIntoTarget = (position_ - targetPosition_) * direction;

			float maxStepIntoTarget = maxPosition_ - minPosition_;
			// Overshoot wider than the whole min-to-max span stops the object instead of bouncing;
			// with an infinite bound this never applies.
			if (stepIntoTarget > maxStepIntoTarget) {
				// The object jumps too far to the target to be able to bounce.
				velocity_ = 0;
			} else if (stepIntoTarget >= 0 &&
					stepIntoTarget < positionShift * direction) {
				// Bounce.
				float deltaVelocity =
						(float) Math.sqrt((2.0f * bounceFactor_) / mass_);
				// Each bounce removes sqrt(2 * bounceFactor / mass) of speed, e.g. 0.75 and 0.05
				// remove about 5.48; if that stops or reverses the motion, the object is snapped
				// onto the target.
				velocity_ -= deltaVelocity * direction;
				if (velocity_ * direction <= 0) {
					velocity_ = 0;
					position_ = targetPosition_;
				}
			}

			if (settleIfAtTarget()) {
				return true;
			}
		}

		// Apply friction.
		float forceValue = self * friction_ * mass_ * B;
		float forceDirection = velocity_ < 0 ? self : anotherOne;
		float force = forceValue * forceDirection;

		velocity_ += timeSlice * force / mass_;
		// If friction would push the velocity past zero, it is stopped instead, so friction alone
		// never reverses the motion.
		if (velocity_ * force > 0) {
			velocity_ = 0;
		}

		if (settleIfAtTarget()) {
			return true;
		}

		// Prohibit the object to cross the borders.
		clampToBounds();

		// Apply force of spring.
		if (hasTarget()) {
			// The spring pulls toward the target in proportion to the distance, so farther
			// overshoots return faster.
			float distance = position_ - targetPosition_;
			float targetForce = self * springConstant_ * distance;
			velocity_ += timeSlice * targetForce / mass_;
			// The result is not needed here because this step counts as a change anyway.
			settleIfAtTarget();
		}

		return true;
	}

	public float getPosition()
	{
		return position_;
	}

	public void reset()
	{
		initialize();
	}

	/**
	 * A new maximum below the current position moves the object there at once, without animation.
	 */
	public void setMaxPosition(float value)
	{
		maxPosition_ = value;
		if (position_ > value) {
			position_ = value;
		}
	}

	public void setMinPosition(float value)
	{
		minPosition_ = value;
		if (position_ < value) {
			position_ = value;
		}
	}

	public void setPosition(float value)
	{
		position_ = value;
	}

	/**
	 * A held finger stops the motion; a target kept while out of bounds lets the spring resume
	 * after release.
	 */
	public void touch()
	{
		velocity_ = 0;
		if (!isOutOfBounds()) {
			clearTarget();
		}
	}

	public Frictee(float mass, float friction, float springConstant,
			float bounceFactor)
	{
		mass_ = mass;
		friction_ = friction;
		springConstant_ = springConstant;
		bounceFactor_ = bounceFactor;
		initialize();
	}

	public final void initialize()
	{
		position_ = 0;
		minPosition_ = Float.NEGATIVE_INFINITY;
		maxPosition_ = Float.POSITIVE_INFINITY;
		clearTarget();
		velocity_ = 0;
	}

	public final boolean settleIfAtTarget()
	{
		// Not moving in the target position?
		if (velocity_ == 0 && position_ == targetPosition_) {
			clearTarget();
			return true;
		} else {
			return false;
		}
	}

	public final void clampToBounds()
	{
		// An existing target is kept, so only the first crossing picks the bound to return to.
		if (position_ < minPosition_ && !hasTarget()) {
			targetPosition_ = minPosition_;
		}

		if (position_ > maxPosition_ && !hasTarget()) {
			targetPosition_ = maxPosition_;
		}
	}

	public final boolean hasTarget()
	{
		// Either infinity counts as no target.
		return !Float.isInfinite(targetPosition_);
	}

	public final void clearTarget()
	{
		targetPosition_ = Float.POSITIVE_INFINITY;
	}

	public final boolean isOutOfBounds()
	{
		return position_ < minPosition_ || position_ > maxPosition_;
	}

	public float mass_;
	public float friction_;
	public float springConstant_;
	public float bounceFactor_;

	public float position_;
	public float velocity_;

	public float maxPosition_;
	public float minPosition_;
	public float targetPosition_;
}
