/*
 * Draws a clustered heat map with a dendrogram above it into an off-screen image, then paints that
 * image with live overlays on top. setDataIn stores the matrix, merge table, heights and labels,
 * and setOpt picks the color scheme. setBufferedImage then splits the panel into a dendrogram half
 * and a heat-map half, orders rows through Data.prepareData, colors each cell and builds the tree
 * lines. It runs on every ancestor resize or when the owning window asks, so setDataIn and setOpt
 * must come first. paint copies the image and adds red marks for the rows given to setElements,
 * plus a tooltip for the cell under the mouse.
 */
package Visualization.Dendrograms;

import Utilities.Colors.Colors;
import Utilities.Data;
import Utilities.Estructuras.StructureData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point3d;

public class DendrogramPanel extends JPanel implements MouseMotionListener, MouseListener, HierarchyBoundsListener, MouseWheelListener
{   
    Dimension dim;
    BufferedImage bi;
    Graphics2D g2DBuff;

    Rectangle2D rin = new Rectangle2D.Float();
    MouseEvent mouseMoveEvent;

    Data data;
    
    /**
     * Cell colors indexed [data column][display position]; each data column is a horizontal strip,
     * stacked top to bottom, and display positions run left to right.
     */
    Color [][] color;
    ArrayList <Float> height;
    int [][] merge;
    int row=0;
    int col=0;
    
    Rectangle2D recMicro;
    Rectangle2D rDendro;
    /**
     * Cell rectangles with the same [data column][display position] indexing as color.
     */
    Rectangle2D [][] microArray;
    ArrayList <Line2D []> lShape;
    /**
     * Maps each display position to its 0-based original row, in cluster order; getPosition
     * inverts it through searchRow.
     */
    ArrayList <Integer> index;
    /**
     * Rows in display order as returned by Data.prepareData; element [1] of each data array is the
     * 1-based original row number.
     */
    ArrayList <StructureData> rowsCluster;
    ArrayList <String> vec;

    float [][] info;
    float maxVal = 0, minVal = 0;
    int levels;
    String [] labels;
    
    //Detectin texts
    int pos;
    Font font = null;
    String NAMEFONT = "Serif";
    
    ArrayList <Integer> vPos; //Used to mark all elements on the rows
    Font normalFont = null;
    Colors colors = new Colors();
    /**
     * Color scheme option handed to Colors.getColorDataSet.
     */
    int opt;
    
    public DendrogramPanel()
    {
        addMouseMotionListener(this);
        addMouseListener(this);
        addMouseWheelListener(this);  
        addHierarchyBoundsListener(this);
    }
    
    /**
     * Keeps the given references as they are; buildDendrogram later sorts the heights list in
     * place, so the caller's list changes too.
     */
    public void setDataIn(ArrayList <Float> Height, int [][]Merge, float [][] theData, ArrayList<String> theArrayList, int theRows, int theColumns, float MaxVal, float MinVal, int theLevels, Data dataP, String [] theLabels)
    {
        index = new ArrayList <Integer>();
        lShape = new ArrayList <Line2D[]> ();
        height = Height;
        merge = Merge;
        row = theRows;
        col = theColumns;
        info = theData;
        vec = theArrayList;
        levels = theLevels;
        maxVal = MaxVal;
        minVal = MinVal;
        data = dataP;
        microArray = new Rectangle2D [col][row];
        labels = theLabels;
        // Number of display positions scanned when marking selected rows.
        pos = labels.length;
    }
      public void setOpt(int Opt)
   {
       opt = Opt;
   }
    /**
     * Builds the display order, every cell's color and rectangle, and then the tree lines;
     * recMicro must already be laid out by setBufferedImage.
     */
    public void setDataToDraw(int opt)
    {   
        rowsCluster = data.prepareData(vec, levels);
        for(int i=0; i<rowsCluster.size(); i++)
            index.add(rowsCluster.get(i).getDataArray()[1]-1);
        // Cells tile recMicro: its width is split over rows and its height over data columns, so x
        // goes back to the left edge for each new strip.
        float xx=(float) recMicro.getX();
        float yy=(float) recMicro.getY();
        float wdt = (float) recMicro.getWidth()/row;
        float hgt = (float) recMicro.getHeight()/col;
        color = new Color[col][row];
        // Splits the value range into data.numColor equal bins; assignValue moves each value to
        // its bin's midpoint before coloring.
        float interval = (maxVal-minVal)/data.numColor;
        for(int i=0; i<col; i++)
        {
            for(int j=0; j<row; j++)
            {
                // Display position j takes its values from the original row named by rowsCluster.
                float vssing = assignValue(info[rowsCluster.get(j).getDataArray()[1]-1][i], maxVal, minVal, interval);
                color[i][j]=colors.getColorDataSet(opt, vssing, maxVal, minVal);
                microArray[i][j] = new Rectangle2D.Float(xx, yy, wdt, hgt);                 
                xx= (float) (xx +microArray[i][j].getWidth());
            }
            xx=(float) recMicro.getX();
            yy+=hgt;
        }

        lShape = buildDendrogram(index, height, merge);
    }
   
   /**
    * Finds the smallest i with data <= minVal + i*interval and returns the middle of that bin; a
    * value equal to maxVal gets maxVal minus half an interval. With min 0, max 10, interval 2:
    * data 3 stops at i=2 and gives (8-2)/2 = 3, data 10 gives (20-2)/2 = 9, and data 0 stays at
    * i=1 and gives 1. interval must be positive, or the loop does not end for data above minVal.
    */
   float assignValue(float data, float maxVal, float minVal, float interval)
    {
       int i=1;
        float result=0;
        while(data> minVal+i*interval) i++;
        if(data == maxVal)
            result = (2*data-interval)/2;
        else result = (2*(minVal+i*interval)-interval)/2;
        return result;
    }
    
    /**
     * Recreates the image at the current size and sets rin with 10 px side margins and 20 px top
     * and bottom margins. The top half of rin holds the dendrogram and the bottom half the heat
     * map. Exceptions from building or drawing are dropped, so with missing data the image keeps
     * only what was drawn before the failure.
     */
    public void setBufferedImage()
    {
        dim = getSize();
        bi   = new BufferedImage((int)dim.getWidth(), (int)dim.getHeight(), BufferedImage.TYPE_INT_RGB);
        g2DBuff  = bi.createGraphics();  
        rin.setRect(10, 20, (float)dim.getWidth()-20,  (float)dim.getHeight()-40);  
        recMicro = new Rectangle2D.Float((float) rin.getX(), (float) rin.getCenterY(), (float) rin.getWidth(), (float)rin.getHeight()/2);
        rDendro = new Rectangle2D.Float((float) rin.getX(), (float) rin.getY(), (float) rin.getWidth(), (float)rin.getHeight()/2);
        background(g2DBuff);
        try
        {
            setDataToDraw(opt);
            drawMicroArray(g2DBuff);
            drawDendrogram(g2DBuff);
        } catch(Exception ex){}
    }
    
    /**
     * Scales the cached image to the panel, then draws the selection marks and the tooltip on
     * every paint, so a mouse move needs no rebuild. Any exception, for example when no mouse
     * event has arrived yet, is dropped and the overlays stop there.
     */
    @Override
    public void paint( Graphics g )
    {         
        super.paintComponent( g );
        Graphics2D g2 = (Graphics2D) g.create();
        dim = getSize();
        g2.drawImage(bi, 0, 0, (int)dim.getWidth(), (int)dim.getHeight(), null);
        try 
        {
            drawSelectedElements(g2);
            drawMoveOnRec(g2);
        } catch(Exception ex){}
        g2.dispose();
    }

    /**
     * v holds 1-based indices into labels; the marks appear on the next paint.
     */
    public void setElements(ArrayList<Integer> v)
    {
        vPos = v;
    }
    
    /**
     * Marks a display position when its label matches the label of any selected row, ignoring
     * case, so rows that share a label are all marked. Each mark is a red bar one cell wide that
     * starts at the grid's bottom edge, frameY, and is frameY tall.
     */
    public void drawSelectedElements(Graphics2D g2)
    {
        ArrayList<Point3d> v= new ArrayList <Point3d>();
        double frameY = microArray[col-1][row-1].getMaxY(); 
        if(vPos!= null)
        { 
            for(int i=0; i<pos; i++)
            {               
                for(int j=0; j<vPos.size(); j++)
                {
                    if(labels[vPos.get(j)-1].equalsIgnoreCase(labels[rowsCluster.get(i).getDataArray()[1]-1]))
                        v.add(new Point3d(microArray[0][i].getX(), frameY, 0));
                }
            }
            
            for(int i=0; i<v.size(); i++)
            {
                g2.setColor(Color.red);
                Rectangle2D r = new Rectangle2D.Double(v.get(i).getX(), v.get(i).getY(), microArray[0][0].getWidth(), frameY);
                g2.fill(r);
            }
        }
            
    }
     
    /**
     * Checks every cell against the stored mouse point and draws a 70 by 25 box just above the
     * pointer, holding the row label and the raw value in that data column. The break leaves only
     * the row loop, so the column loop keeps scanning.
     */
    void drawMoveOnRec(Graphics2D g2)
    {
        Rectangle2D tooltip = new Rectangle2D.Double();
        for(int i=0; i<col; i++)
        {
            for(int j=0; j<row; j++)
            {
                if(microArray[i][j].contains(getMoveOnRec().getPoint()))
                {
                    tooltip.setRect(getMoveOnRec().getX(), getMoveOnRec().getY()-25, 70, 25);
                    g2.setColor(Color.white);
                    g2.fill(tooltip);
                    g2.setColor(Color.black);
                    g2.draw(tooltip);
                    String s=labels[rowsCluster.get(j).getDataArray()[1]-1];
                    font = scaleFont(g2, s, (int)tooltip.getWidth(), (int)tooltip.getHeight());
                    g2.setFont(font);
                    g2.drawString(s, (float)tooltip.getX()+3f, (float)tooltip.getY()+10.5f);
                    // Column numbers are shown 1-based.
                    String dataS = "Col "+(i+1)+": "+info[rowsCluster.get(j).getDataArray()[1]-1][i];
                    font = scaleFont(g2, dataS, (int)tooltip.getWidth(),  (int)tooltip.getHeight());
                    g2.setFont(font);
                    g2.drawString(dataS, (float)tooltip.getX()+3f, (float)tooltip.getY()+22.5f);
                    break;
                }
            }
        }
    }

    /**
     * Grows a bold Serif font one point at a time until the text is width-3 pixels wide or
     * height-10 pixels high, then steps back one point if it went past either limit. For the 70 by
     * 25 tooltip the limits are 67 and 15. The last font tried stays set on g.
     */
    public Font scaleFont(Graphics2D g, String theS, int width, int height)
    {
        int widthFont=0, heightFont=0, size =0;
        int Width = width-3; int Height=height-10;
        Font newSize = null;
        do
        {
            size+=1;
            newSize = new Font(NAMEFONT, Font.BOLD, size);
            g.setFont(newSize);
            widthFont = g.getFontMetrics().stringWidth(theS);
            heightFont = g.getFontMetrics().getHeight();
        }
        while(widthFont < Width && heightFont < Height);
        
        if(widthFont > Width ||heightFont > Height)
        {
            newSize =newSize.deriveFont(Font.BOLD, size-1);
        }
        return newSize;  
    }
    void drawMicroArray(Graphics2D g2)
    {
        for(int i=0; i<col; i++)
        {
            for(int j=0; j<row; j++)
            {
                g2.setColor(color[i][j]);
                g2.fill(microArray[i][j]);
            }
        }
    }
    
    void drawDendrogram(Graphics2D g2)
    {
        g2.setColor(Color.blue);
        for(int i=0; i<lShape.size(); i++)
        {
            for(int j=0; j<lShape.get(i).length; j++)
            {
                g2.draw(lShape.get(i)[j]);
            }   
        }
    }
    
    void background(Graphics2D g2)
    {
        g2.setColor(Color.white);
        Rectangle2D r= new Rectangle2D.Float(0, 0 , (float)dim.getWidth(),  (float)dim.getHeight());
        g2.fill(r); 
    }
    
    void drawInternal(Graphics2D g2)
    {
        g2.setColor(Color.white);
        g2.draw(rin);
    }
    
    /**
     * Turns each merge row, in order, into three lines. Negative entries are 1-based original
     * rows; positive entries are 1-based earlier merge steps, looked up in coordinate. coordinate
     * gains one point per step, so its index matches the step number, and a positive entry must
     * name an earlier row. Heights are first sorted ascending in place, so step i is drawn at the
     * i-th smallest height.
     */
    ArrayList <Line2D[]> buildDendrogram(ArrayList <Integer> index, ArrayList <Float> height, int [][] merge )
    {
        ArrayList <Line2D[]> lines2D = new ArrayList <Line2D[]>();
        ArrayList<Point2D> coordinate = new ArrayList<Point2D>();
        int rrow=0, idxclust=0;
        Point2D [] points = getPosition();
        boubleSort(height);
        
        for(int i=0; i<height.size(); i++)
        {
            if(merge[i][0]<0 && merge[i][1]<0)//join only pair of elements
            {
                lines2D.add(jointElements(Math.abs(merge[i][0])-1, Math.abs(merge[i][1])-1, i, points, height, coordinate));
            }
            else if(merge[i][0]>0 && merge[i][1]>0)//join two clusters
            {
                lines2D.add(jointClusters(merge[i][0]-1, merge[i][1]-1, i, points, height, coordinate));
            }
            else //join element on a cluster
            {
                // One side is a leaf and the other an earlier step; the sign shows which column
                // holds the leaf.
                rrow = 0; idxclust=0;
                if(merge[i][0]<0)
                {
                    rrow = Math.abs(merge[i][0])-1;
                    idxclust =merge[i][1]-1;
                }
                else
                {
                    rrow = Math.abs(merge[i][1])-1;
                    idxclust = merge[i][0]-1;
                }
                lines2D.add(jointClusterElements(rrow, idxclust, i, points, height, coordinate));
            }
        }
        return lines2D;
    }
      
    /**
     * Draws two uprights from the leaf baseline up to the merge height and a bar between them. The
     * bar's midpoint is recorded as this step's anchor for later steps.
     */
    Line2D [] jointElements(int r1, int r2, int idx, Point2D [] points, ArrayList <Float> height, ArrayList<Point2D> coordinate)
    {
        Line2D [] line = new Line2D [3];
        float d=(float) rDendro.getY();
        // After sorting, the last height is the largest, and it maps to the top of rDendro.
        float b=height.get(height.size()-1);
        float c= (float) rDendro.getMaxY();
        //Points
        float x1 = (float) points[r1].getX();
        float x2 = (float) points[r2].getX();
        float y0 = scale(0, b, c, d);
        
        //scale according panel size 
        float fy = scale(height.get(idx), b, c, d);
        //create lines;
        line[0] = new Line2D.Float(x1, y0, x1, fy);
        line[1] = new Line2D.Float(x2, y0, x2, fy);
        line[2] = new Line2D.Float(x1, fy, x2, fy);
        
        Point2D p = new Point2D.Float((x1+x2)/2f, fy);
        coordinate.add(p);
        
        return line;
    }
    
    /**
     * The leaf upright starts at the baseline, while the cluster upright starts at that cluster's
     * recorded bar height.
     */
    Line2D [] jointClusterElements(int r1, int idxclus, int idx, Point2D [] points, ArrayList <Float> height, ArrayList<Point2D> coordinate)
    {
        Line2D [] line = new Line2D [3];
        float d=(float) rDendro.getY();
        float b=height.get(height.size()-1);
        float c= (float) rDendro.getMaxY();
        
        //Points
        float x1 = (float) points[r1].getX();
        float y1 = scale(0, b, c, d);
        //cluster
        float x2 = (float) coordinate.get(idxclus).getX();
        float y2 = (float) coordinate.get(idxclus).getY();
        float fy = scale(height.get(idx), b, c, d);
        //create lines;
        line[0] = new Line2D.Float(x1, y1, x1, fy);
        line[1] = new Line2D.Float(x2, y2, x2, fy);
        line[2] = new Line2D.Float(x1, fy, x2, fy);
        
        Point2D p = new Point2D.Float((x1+x2)/2f, fy);
        coordinate.add(p);
        
        return line;
    } 
    
    /**
     * Both uprights start at the bars recorded for the two earlier steps.
     */
    Line2D [] jointClusters(int idxclus1, int idxclus2, int idx, Point2D [] points, ArrayList <Float> height, ArrayList<Point2D> coordinate)
    {
        Line2D [] line = new Line2D [3];
        float d=(float) rDendro.getY();
        float b=height.get(height.size()-1);
        float c= (float) rDendro.getMaxY();

        //Clusters
        float x1 = (float) coordinate.get(idxclus1).getX();
        float y1 = (float) coordinate.get(idxclus1).getY();
        float x2 = (float) coordinate.get(idxclus2).getX();
        float y2 = (float) coordinate.get(idxclus2).getY();
        float fy = scale(height.get(idx), b, c, d);
        //create lines;
        line[0] = new Line2D.Float(x1, y1, x1, fy);
        line[1] = new Line2D.Float(x2, y2, x2, fy);
        line[2] = new Line2D.Float(x1, fy, x2, fy);
        
        Point2D p = new Point2D.Float((x1+x2)/2f, fy);
        coordinate.add(p);
        
        return line;
    }
    
    /**
     * Exchange sort in ascending order; it reorders the caller's list, which is the same list as
     * the height field.
     */
    void boubleSort(ArrayList <Float> height)
    {
        for(int i=0; i<height.size()-1; i++)
            for(int j=i+1; j<height.size(); j++)
            {
                if((double)height.get(i)> (double)height.get(j))
                {
                    Float tmp = height.get(i);
                    height.set(i, height.get(j));
                    height.set(j, tmp);
                }
            }
    }
   
    /**
     * Gives each original row the x center of its cell in the first strip and the y of the
     * dendrogram's bottom edge, so each leaf sits directly above its heat-map column.
     */
    Point2D [] getPosition()
    {
        Point2D [] position = new Point2D [row];
        for(int i=0; i<row; i++)
        {
            int cc =searchRow(i, index);
            position[i] = new Point2D.Float((float) microArray[0][cc].getCenterX(), (float) rDendro.getMaxY());
        }
        return position;
    }
    
    /**
     * Linear search for the display position that holds the given original row; it returns
     * idx.size() when the row is absent.
     */
    int searchRow(int row, ArrayList <Integer> idx)
    {
        int i=0;
        boolean done = false;
        while(i< idx.size() && !done)
        {
            if(idx.get(i)==row)
                done = true;
            else i++;
        }
        return i;
    }
    
    /**
     * Linear map from height to screen y: 0 goes to c, the bottom, and b goes to d, the top. With
     * d=20, c=330 and b=4, a height of 2 gives 2*(20-330)/4+330 = 175.
     */
    float scale(float x, float b, float c, float d)
    {
        return (x*(d-c)/b+c);
    }
    
    public MouseEvent getMoveOnRec()
    {
        return mouseMoveEvent;
    }
    
    void setMoveOnRec(MouseEvent e)
    {
        this.mouseMoveEvent=e;
    }

    @Override
    public void mouseDragged(MouseEvent e) {}

    /**
     * Stores the event and repaints, so paint draws the tooltip at the new point without
     * rebuilding the image.
     */
    @Override
    public void mouseMoved(MouseEvent e) 
    {
        setMoveOnRec(e);
        repaint();
    }

    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

    @Override
    public void ancestorMoved(HierarchyEvent e) {}

    /**
     * Rebuilds the image at the new size whenever an enclosing container is resized.
     */
    @Override
    public void ancestorResized(HierarchyEvent e) 
    { 
        try
        {
            setBufferedImage();
        }catch(Exception ex){}
        repaint();
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {}
}
