package sylelio.procedures;

import sylelio.configuration.MovementArrowsconfigConfiguration;

public class SlidefuncycurveProcedure {
	// Maps a speed onto a saturating curve capped at the configured maximum, keeping its sign.
	public static double funcy(double ff) {
		double t = Math.abs(ff);
		double steepness = (double) MovementArrowsconfigConfiguration.SLIDECURVESTEEPNESS.get();
		double maxOutput = (double) MovementArrowsconfigConfiguration.MAXOUTPUT.get();
		double softness = (double) MovementArrowsconfigConfiguration.CURVESOFT.get();
		// Example: steepness 1, softness 1 and t = e - 1 give term 1 and inner 0.5, so result =
		// maxOutput * 0.96875.
		double term = steepness * Math.log1p(t / softness);
		double inner = term / (1.0 + term);
		double result = maxOutput * (1 - Math.pow(1 - inner, 5));
		// An input of 0 returns 0 because signum(0) is 0.
		return result * Math.signum(ff);
	}
}
