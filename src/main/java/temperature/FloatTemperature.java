/*
 * A Temperature holding a float in Celsius, which getCelsius returns unchanged.
 */
package temperature;

public final class FloatTemperature extends Temperature {
    public FloatTemperature(float f) {
        super(f);
    }

    @Override // temperature.Temperature
    public final float getCelsius() {
        return this.value.floatValue();
    }
}
