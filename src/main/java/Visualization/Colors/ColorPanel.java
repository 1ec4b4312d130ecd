/*
 * Draws a colour legend: a strip of numc (300) thin adjacent bars filling the panel inside a
 * 5-pixel margin, each coloured by Colors.getColorDataSet for the midpoint of its slice of
 * [minVal, maxVal] under colour scheme opt. Callers must call setData first, then setBufferedImage
 * once the panel has a size, then repaint. The legend is drawn once into the offscreen image bi,
 * and paint only copies that image to the screen.
 */
package Visualization.Colors;

import Utilities.Colors.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ColorPanel extends JPanel{
    
    Dimension dim;
    BufferedImage bi;
    Graphics2D g2DBuff;
    Rectangle2D rin = new Rectangle2D.Float();
    Color []colorL;
    Rectangle2D []rectL;
    float maxVal, minVal;
    Colors colors = new Colors();
    /**
     * opt is the scheme number handed to Colors; numc is the number of bars and value steps in the
     * legend.
     */
    int opt, numc = 300;
    
    public ColorPanel(int opt){
        this.opt = opt;
    }
    
    public void setData(float maxval, float minval){
        maxVal = maxval;
        minVal = minval;
    }
    
    /**
     * Needs a laid-out panel, because getSize gives the image size and BufferedImage rejects a
     * zero width or height, which happens outside the try block.
     */
    public void setBufferedImage(){
        
        dim = getSize();
        bi = new BufferedImage((int)dim.getWidth(), (int)dim.getHeight(), BufferedImage.TYPE_INT_RGB);
        g2DBuff = bi.createGraphics();
        // The legend area is inset by 5 px on every side, so a 400x60 panel gives a 390x50 strip
        // at (5,5).
        rin.setRect(5,5,(float)dim.getWidth()-10, (float)dim.getHeight()-10);
        
        // An exception while building or drawing the legend is discarded, leaving whatever was
        // drawn so far in the image.
        try{
            this.setLeyenda(opt);
            drawLeyenda(g2DBuff);
        }catch(Exception ex){}
        
    }
    
    void drawLeyenda(Graphics2D g){
        
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        
        for(int i=0; i<rectL.length; i++){
            g.setColor(colorL[i]); 
            g.fill(rectL[i]);
        }
        
        g.setColor(Color.white);
        g.draw(rin);
        
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    
    public void setLeyenda(int Opt){
        
        rectL = new Rectangle2D[numc];
        colorL = new Color[numc];
        
        float xL = (float)rin.getX();
        float yL =  (float)rin.getY();
        // Bars share the strip width evenly, for example 390 / 300 = 1.3 px each, and are laid
        // left to right by adding that width to x.
        float widthL  = ((float)rin.getWidth()/ (float)numc);
        float heightL = (float)rin.getHeight();
        
        for(int i=0; i<rectL.length; i++){
            rectL[i] =  new Rectangle2D.Float(xL, yL, widthL, heightL);
            xL = xL+widthL;
        }
        
        int cont = 0;
        // Each bar stands for an equal value step; with max 3 and min 0 the step is 3 / 300 =
        // 0.01.
        float interval = (maxVal-minVal)/(float)numc;
        
        for(int i=1; i<=numc; i++){
            float vssing = this.assignValueLeyenda(i, maxVal, minVal, interval);
            colorL[cont] = colors.getColorDataSet(Opt, vssing, maxVal, minVal);
            cont++;
        }
    }
    
    // Returns the midpoint of the i-th interval of the legend
    float assignValueLeyenda(int i, float maxVal, float minVal, float interval){
        
        // With min 0, step 0.01 and numc 300, i = 1 gives (0.02 - 0.01) / 2 = 0.005, and the last
        // bar gives (6 - 0.01) / 2 = 2.995.
        float result = 0;
        if(i == numc)
            result = (2*maxVal - interval)/2;
        else
            result = (2*(minVal+i*interval)- interval)/2;
        return result;
    }
    
    @Override
    public void paint(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g.create();
        dim = getSize();
        // The stored image is stretched to the current size, so after a resize the old legend is
        // scaled until setBufferedImage is called again.
        g2.drawImage(bi, 0, 0,(int)dim.getWidth(), (int)dim.getHeight(),null);
        g2.dispose();
    }
}
