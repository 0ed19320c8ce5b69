// Stand-in for the app's backend (which can't be had here): image rendering of the replacement server —
// the image captcha and the plain solid-colour PNGs served for every picture URL. This is a stand-in, not the real service.
package stubs.backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import javax.imageio.ImageIO;

final class Captcha {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Captcha() {
    }

    static String randomText(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }

    /** A 120x40 PNG showing text with noise lines. */
    static byte[] render(String text) {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 120, 40);
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + RANDOM.nextInt(90), 150 + RANDOM.nextInt(90), 150 + RANDOM.nextInt(90)));
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(40), RANDOM.nextInt(120), RANDOM.nextInt(40));
        }
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            for (int i = 0; i < text.length(); i++) {
                Graphics2D c = (Graphics2D) g.create();
                c.translate(12 + i * 26, 30);
                c.rotate((RANDOM.nextDouble() - 0.5) * 0.6);
                c.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), 80 + RANDOM.nextInt(120)));
                c.drawString(String.valueOf(text.charAt(i)), 0, 0);
                c.dispose();
            }
        } catch (Throwable noFonts) {
            // no usable font on this machine: the image keeps only its noise (tests read the answer through Store)
        }
        g.dispose();
        return png(image);
    }

    /** A small PNG of one colour picked from the name, so that every picture URL loads. */
    static byte[] solid(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode();
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
