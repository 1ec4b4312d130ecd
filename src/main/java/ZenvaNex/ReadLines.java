package ZenvaNex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ReadLines 
{
     /**
      * Returns every line of f in file order, trimmed at both ends. Returns null, not an empty
      * list, when the file cannot be opened or a read fails.
      */
     public ArrayList<String> ReadAllLines(File f)
     {
         FileInputStream fir;
         InputStreamReader ir;
         ArrayList<String> v = new ArrayList<String>();
         try
         {
           fir = new FileInputStream(f);
         }     
         catch(Exception fnf)
         {
           System.out.println(fnf);
           return null;
         }
         ir = new InputStreamReader(fir);
         BufferedReader br = new BufferedReader(ir);
         String temp;
         do
         {
           try
           {
             temp="";
             // readLine returns null only at end of input. That null ends the loop and is never
             // added to the list.
             temp = br.readLine();
           }
           catch(Exception e)
           {
             System.out.println("Error: "+ e);
             temp=null;
             v=null;
           }
           if(temp!=null)v.add(temp.trim());
         }while(temp!=null);
         try
         {
           br.close();
         }
         catch(Exception e)
         {
           System.out.println(e);
         }
         return v;    
     }
}
