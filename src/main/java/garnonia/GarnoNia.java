package garnonia;

import java.io.IOException;

/**
 * This is the class that contains the main method.
 */
public class GarnoNia {

    /**
     * @param args the command line arguments
     * @throws java.io.IOException
     */
    public static void main(String[] args) throws IOException {
        //Verify the OS
        String so = System.getProperty("os.name");
        
        // The splash sleeps on the main thread, so the main window is built only after it hides,
        // about 1000 ms later.
        SplashScreen splash = new SplashScreen(1000);
        splash.showSplashAndHide();
        
        CheckSettings check = new CheckSettings();
        MainWindow viz = new MainWindow(check.exist(), so);
        viz.setVisible(true);
    }
}
