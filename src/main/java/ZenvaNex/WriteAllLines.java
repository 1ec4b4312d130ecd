/*
 * Writes each string in the list to the named file as its own line, with a newline after each,
 * replacing any content the file already had.
 */
package ZenvaNex;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public class WriteAllLines
{    
    public void WriteAllLines(ArrayList<String> data, String name)
    {     
        
         File file = new File(name);

         
         FileWriter fw;
         try 
         {
             // If the file cannot be opened, the method returns without writing. A failure
             // mid-write stops the loop, but close still runs and flushes what was buffered.
             fw = new FileWriter(file);
         }
         catch (Exception ex)
         {
            return;
         }
         
         BufferedWriter bw = new BufferedWriter(fw);
         try
         { 
             int i=0;
             while(i<data.size())
             {
                 bw.write(data.get(i),0, data.get(i).length());
                 bw.newLine();
                 i++;
             }

         } 
         catch(Exception ex) 
         {
         }
         try
         {
             bw.close();
         }
         catch (Exception ex)
         {
         }
         return;
    }

}
