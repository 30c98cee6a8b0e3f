package com.dorreria.printer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JOptionPane;

/**
 * Sends a ticket's bytes to a USB printer (a print service of that name) or to a
 * network printer (raw printing on port 9100)
 */
class Printer {

    private static final int RAW_PORT = 9100;

    /**
     * Checks the network flag first, then USB. The serial flag, port and baud rate are not read
     * here. Errors are logged, and shown in a modal dialog only when errMsg is non-empty. Nothing
     * is thrown to the caller.
     */
    static void print(ActionPrint action) {
        List<Integer> bytes = action.getTicket().bytes;
        byte[] data = new byte[bytes.size()];
        // Values above 255 keep only their low byte.
        for (int i = 0; i < data.length; i++) {
            data[i] = bytes.get(i).byteValue();
        }
        try {
            if (action.isReseauPrinter()) {
                try (Socket socket = new Socket(action.getPrinterIP(), RAW_PORT)) {
                    OutputStream out = socket.getOutputStream();
                    out.write(data);
                    out.flush();
                }
            } else if (action.isUsbPrinter()) {
                // The job receives the raw ESC/POS bytes, and the service is left to detect the
                // document type.
                findService(action.getPrinterName()).createPrintJob()
                        .print(new SimpleDoc(data, DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
            }
        } catch (IOException | PrintException ex) {
            Logger.getLogger(Printer.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            if (action.getErrMsg() != null && !action.getErrMsg().isEmpty()) {
                JOptionPane.showMessageDialog(null, action.getErrMsg(), action.getErrTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Uses an exact, case-sensitive name match, and the first match wins. When no service matches,
     * the PrintException is handled in print like an I/O failure.
     */
    private static PrintService findService(String name) throws PrintException {
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (service.getName().equals(name)) {
                return service;
            }
        }
        throw new PrintException("Imprimante introuvable : " + name);
    }
}
