package garnonia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import javax.swing.JFileChooser;

public class CheckSettings implements Serializable{
        private static final long serialVersionUID = 40L;
        /**
     * If settings.txt does not exist, it will be created in folder Settings.
     * @return the working directory stored in the settings file, or the absolute path of the newly created settings file
     * @throws IOException 
     */
    public String exist() throws IOException{
        // The path is relative to the process working directory, so the settings file moves with
        // it.
        File file = new File("Settings//settings.txt");
        if(file.exists()){
            return pathProject(file);
        }else{
            File f = new File("Settings");
            // The folder must exist before createNewFile, which throws if the parent directory is
            // missing.
            f.mkdir();
            file.createNewFile();
            return file.getAbsolutePath();
        }
    }
    
    /**
     * Only the first line is read, as UTF-8, the encoding the settings are written in. An empty file
     * yields the file chooser's default directory, and an IOException yields "".
     */
    String pathProject(File f){
    String lineData="";
        try{
            BufferedReader inFile = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8));
            lineData = inFile.readLine();
            if(lineData==null){
               JFileChooser jfc = new JFileChooser();
                lineData = jfc.getCurrentDirectory().getAbsolutePath();
            }
            inFile.close();
        }catch(IOException ex){}
        return lineData;
    }
}
