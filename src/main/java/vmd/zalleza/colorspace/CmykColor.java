package vmd.zalleza.colorspace;

/**
 * Holds one CMYK color as four doubles that the setters keep in 0..1. Both constructors either use
 * zero defaults or go through those setters, so a value outside 0..1 is stored as the nearer
 * bound.
 */
public class CmykColor {
    private double cyan;
    private double magenta;
    private double yellow;
    private double black;

    public CmykColor()
    {
        cyan = 0.0d;
        magenta = 0.0d;
        yellow = 0.0d;
        black = 0.0d;
    }

    public double getCyan() {
        return cyan;
    }

    public double getBlack() {
        return black;
    }

    public double getMagenta() {
        return magenta;
    }

    public double getYellow() {
        return yellow;
    }

    public void setCyan(double cyan) {

        // Out-of-range input is clamped, not rejected: 1.3 becomes 1.0 and -0.2 becomes 0.0.
        if(cyan > 1.0) cyan = 1.0;
        else if(cyan < 0.0) cyan = 0.0;
        this.cyan = cyan;
    }

    public void setBlack(double black) {

        if(black > 1.0) black = 1.0;
        else if(black < 0.0) black = 0.0;
        this.black = black;
    }

    public void setMagenta(double magenta) {

        if(magenta > 1.0) magenta = 1.0;
        else if(magenta < 0.0) magenta = 0.0;
        this.magenta = magenta;
    }

    public void setYellow(double yellow) {

        if(yellow > 1.0) yellow = 1.0;
        else if(yellow < 0.0) yellow = 0.0;
        this.yellow = yellow;
    }

    public CmykColor(double cyan, double magenta, double yellow, double black)
    {
        // Going through the setters applies the same clamping as later updates do.
        this.setCyan(cyan);
        this.setMagenta(magenta);
        this.setYellow(yellow);
        this.setBlack(black);
    }

}
