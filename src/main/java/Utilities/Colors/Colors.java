package Utilities.Colors;

import java.awt.Color;

public class Colors {

    /**
     * Construyen los colores utilizados en las vistas.
     */
    public Colors() {
    }

    /**
     * Calcula valores y asigna color al conjunto de datos.
     * @param valueData, valor del dato.
     * @param MaxVal, dado mayor del conjunto de datos.
     * @param MinVal, dato menor del conjunto de datos.
     * @return Objeto Color
     */
    public Color findColorDataSet1(float valueData, float MaxVal, float MinVal) {
        Color cfinal = null;
        int R = 0, G = 65535, B = 0;
        // Maps valueData linearly from [MinVal, MaxVal] onto 0..65535. Example: MinVal 0, MaxVal
        // 10, value 5 gives 32767.5, rounded to 32768. When MaxVal equals MinVal the float
        // division yields NaN or infinity instead of throwing.
        int fx = Math.round((valueData - MinVal) * (G - R) / (MaxVal - MinVal) + R);
        // Integer division splits fx into a high byte (red) and a low byte (green), so 32768 gives
        // red 128 and green 0. Color accepts only 0..255, so a value above MaxVal makes the
        // constructor throw IllegalArgumentException.
        int r = Math.round(fx / 256);
        int g = Math.round(fx % 256);
        int b = B;
        cfinal = new Color(Math.abs(r), Math.abs(g), Math.abs(b));
        return cfinal;
    }

    /**
     * Calcula valores y asigna color al conjunto de datos.
     * @param valueData, valor del dato.
     * @param MaxVal, dado mayor del conjunto de datos.
     * @param MinVal, dato menor del conjunto de datos.
     * @return Objeto Color
     */
    public Color findColorDataSet2(float valueData, float MaxVal, float MinVal) {
        Color cfinal = null;
        int[] reds = {0, 128, 255};
        int R = 0, G = 767, B = 0;
        // fx spans 0..767, so r is a band index from 0 to 2 and g runs 0..255 within the band.
        int fx = Math.round((valueData - MinVal) * (G - R) / (MaxVal - MinVal) + R);
        int r = Math.round(fx / 256);
        int g = Math.round(fx % 256);
        // Green is reversed in the odd band, so it rises in band 0, falls in band 1 and rises
        // again in band 2. Example: fx 300 gives r 1 and g 44, which becomes 211.
        if (r % 2 != 0) {
            g = 255 - g;
        }
        // r must stay within 0..2 to index reds; values outside [MinVal, MaxVal] make it go out of
        // bounds.
        r = reds[r];
        int b = B;
        cfinal = new Color(Math.abs(r), Math.abs(g), Math.abs(b));
        return cfinal;
    }

    /**
     * Calcula valores y asigna color al conjunto de datos.
     * @param valueData, valor del dato.
     * @param MaxVal, dado mayor del conjunto de datos.
     * @param MinVal, dato menor del conjunto de datos.
     * @return Objeto Color
     */
    public Color findColorDataSet3(float valueData, float MaxVal, float MinVal) {
        Color cfinal = null;
        int R = 0, G = 511, B = 0;
        int fx = Math.round((valueData - MinVal) * (G - R) / (MaxVal - MinVal) + R);
        int r = Math.round(fx / 256);
        int g = Math.round(fx % 256);
        int b = B;
        // In the lower half green fades from 255 to 0. In the upper half the low byte moves to red
        // and green is zeroed. Example: fx 300 gives red 44, green 0.
        if (r == 0) {
            g = 255 - g;
        } else {
            r = g;
            g = 0;
        }
        cfinal = new Color(Math.abs(r), Math.abs(g), Math.abs(b));
        return cfinal;
    }

    /**
     * Le asigna el color de acuerdo con los parametros de entrada.
     * @param option, Opcion de color especifico.
     * @param value, valor del valor encontrado.
     * @param MaxVal, valor maximo encontrado.
     * @param MinVal, valor minimo encontrado.
     * @return Objeto Color
     */
    public Color getColorDataSet(int option, float value, float MaxVal, float MinVal) {
        // Any option other than 2 or 3 uses palette 1.
        switch (option) {
            case 1:
                return findColorDataSet1(value, MaxVal, MinVal);

            case 2:
                return findColorDataSet2(value, MaxVal, MinVal);

            case 3:
                return findColorDataSet3(value, MaxVal, MinVal);

            default:
                return findColorDataSet1(value, MaxVal, MinVal);
        }
    }
}
