/*
 * Hosts a DendrogramPanel in a 1000 by 700 frame and passes data and calls through to it. Drawing
 * needs setDataIn and then setDataToDraw before repaintAll, which rebuilds the panel's image and
 * repaints it. main opens the window without data, using the Nimbus look and feel when it is
 * installed.
 */
package Visualization.Dendrograms;

import Utilities.Data;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class DendrogramWindow extends JFrame 
{
    Dimension dim = new Dimension(1000,700);
    DendrogramPanel dp;
    
    public DendrogramWindow()
    {
        initComponents();
        setTitle("Microarray Window");
        setPreferredSize(dim);
        dp = new DendrogramPanel();
        // The "Center" name puts the panel in the content pane's center region, so it fills the
        // frame.
        this.add("Center", dp);
        pack();
    }
    
    public void setDataIn(ArrayList <Float> Height, int [][]Merge,float [][] theData, ArrayList<String> theArrayList, int theRows, int theColumns, float MaxVal, float MinVal, int theLevels, Data dataP, String[]theLabels)
    {
        dp.setDataIn(Height, Merge, theData, theArrayList, theRows, theColumns, MaxVal, MinVal, theLevels, dataP, theLabels);
    }
    
    /**
     * Only stores the color option; nothing is drawn until repaintAll.
     */
    public void setDataToDraw(int opt)
    {
        dp.setOpt(opt);
    }
    
    public void repaintAll()
    {
        dp.setBufferedImage();
        dp.repaint();
        
    }
    public void setElements(ArrayList <Integer>v)
    {
        dp.setElements(v);
    }
    
    private void initComponents() 
    {
        pack();
    }                     
                    
    /**
     * Look-and-feel failures are logged and the default look is kept; the window is then created
     * on the event dispatch thread.
     */
    public static void main(String args[])
    {
        try
        {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
            {
                if ("Nimbus".equals(info.getName())) 
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } 
        catch (ClassNotFoundException ex) 
        {
            Logger.getLogger(DendrogramWindow.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (InstantiationException ex) 
        {
            Logger.getLogger(DendrogramWindow.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (IllegalAccessException ex) 
        {
            Logger.getLogger(DendrogramWindow.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (UnsupportedLookAndFeelException ex) 
        {
            Logger.getLogger(DendrogramWindow.class.getName()).log(Level.SEVERE, null, ex);
        }
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run() 
            {
                new DendrogramWindow().setVisible(true);
            }
        });
    }               

}
