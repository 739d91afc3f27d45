package app.survey.sensor.gauge;

/**
 * Base type for all filters that can be applied to raw sensor data to produce
 * filtered output.
 */
public abstract class GaugeFilter {
}
