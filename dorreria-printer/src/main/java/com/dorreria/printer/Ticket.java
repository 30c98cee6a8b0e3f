package com.dorreria.printer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A ticket as the ESC/POS bytes sent to the printer, text in code page 858
 */
public class Ticket {

    private static final int ESC = 0x1B;
    private static final int GS = 0x1D;
    private static final int LF = 0x0A;
    private static final Charset CP858 = Charset.forName("Cp858");

    public List<Integer> bytes = new ArrayList<>();
    private final int lineWidth;
    private final int starsWidth;
    private int textWidth = 1;

    /**
     * @param lineWidth characters of text a line holds at width 1, longer text is cut
     * @param starsWidth stars that fill a line of stars at width 1
     */
    public Ticket(int lineWidth, int starsWidth) {
        this.lineWidth = lineWidth;
        this.starsWidth = starsWidth;
        // Resets the printer (ESC @), then selects character table 19 for the code page 858 text.
        add(ESC, '@', ESC, 't', 19);
    }

    public void setTextSize(int width, int height) {
        textWidth = width;
        // GS ! packs width-1 into the high nibble and height-1 into the low nibble. For example,
        // (2, 2) sends 0x11 and (1, 2) sends 0x01.
        add(GS, '!', (width - 1) << 4 | (height - 1));
    }

    public void addLineOfStars() {
        // Stars shrink with the text width: 48 at width 2 gives 24.
        addText("*".repeat(starsWidth / textWidth));
        add(LF);
    }

    public void blankLine(int lines) {
        for (int i = 0; i < lines; i++) {
            add(LF);
        }
    }

    public void addNewLine(int align, String text) {
        add(ESC, 'a', align);
        // Text is cut at lineWidth / textWidth characters, so 48 at width 2 keeps 24. The
        // alignment stays in force for the lines that follow.
        addText(text.substring(0, Math.min(text.length(), lineWidth / textWidth)));
        add(LF);
    }

    public void cut() {
        add(GS, 'V', 0);
    }

    private void addText(String text) {
        for (byte b : text.getBytes(CP858)) {
            // & 0xFF stores bytes as 0 to 255, in the same range as the command values.
            bytes.add(b & 0xFF);
        }
    }

    private void add(int... commands) {
        for (int command : commands) {
            bytes.add(command);
        }
    }
}
