package garnonia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Programa que muestra un mensaje durante un tiempo indicado
 */
public class SplashScreen extends JWindow {

    private int duracion;

    public SplashScreen(int d) {
        duracion = d;
    }

    // Un simple metodo que muestra la pantalla y espera un tiempo a mostrarla
    public void mostrarSplash() {

        JPanel contenedor = (JPanel) getContentPane();
        contenedor.setBackground(Color.white);

        // Define el tamaño de la ventana
        int ancho = 350;
        int alto = 250;

        // Obtiene el tamaño de la pantalla
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();

        // Centra la ventana en la pantalla
        int x = (pantalla.width - ancho) / 2;
        // The window is centered on the screen. On a 1920x1080 screen, x = (1920-350)/2 = 785 and
        // y = (1080-250)/2 = 415.
        int y = (pantalla.height - alto) / 2;

        setBounds(x, y, ancho, alto);

        // Construye el splash con la imagen en una etiqueta de texto
        JLabel etiqueta = new JLabel(new ImageIcon("images/simbolo.png"));
        JLabel autor = new JLabel("Cluster Visualization Tool", SwingConstants.CENTER);
        autor.setFont(new Font("Sans-Serif", Font.BOLD, 12));
        contenedor.add(etiqueta, BorderLayout.CENTER);
        contenedor.add(autor, BorderLayout.SOUTH);
        Color oraRed = new Color(150, 150, 255);
        contenedor.setBorder(BorderFactory.createLineBorder(oraRed, 10));

        setVisible(true);
        // Espera
        try {
            // duracion is in milliseconds, and the calling thread blocks for that long. An
            // interruption ends the wait early.
            Thread.sleep(duracion);
        } catch (Exception e) {
        }

        setVisible(false);
    }

    /**
     * Shows the splash for the given duration, then hides it.
     */
    public void showSplashAndHide() {
        mostrarSplash();
    }

}
