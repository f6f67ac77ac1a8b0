/*
 * Read-only pollutant concentrations as doubles, with no unit stored. A missing key reads as 0.0,
 * which cannot be told apart from a true zero.
 */
package zenvavik.bean;

/**
 * 污染物浓度。
 */
public class CityContaminants {

    private double pm25;
    private double pm10;
    private double so2;
    private double no2;
    private double co;
    private double o3;

    public double getPm25() {
        return pm25;
    }

    public double getPm10() {
        return pm10;
    }

    public double getSo2() {
        return so2;
    }

    public double getNo2() {
        return no2;
    }

    public double getCo() {
        return co;
    }

    public double getO3() {
        return o3;
    }
}
