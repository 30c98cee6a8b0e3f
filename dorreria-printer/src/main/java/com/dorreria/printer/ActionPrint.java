package com.dorreria.printer;

import java.util.List;

/**
 * This class is the java object representing an action for printing a given
 * text on the printer
 */
class ActionPrint {

    private boolean serialPrinter, reseauPrinter;
    private String printerIP, printerName;
    private Ticket ticket;
    private boolean usbPrinter;
    private String errTitle, errMsg;
    private String portName, baudRate;
    private String identifiantTicket;
    private PrinterInfo printer;

    /**
     * The IP, name, port and baud rate are copied from the printer at construction. Later changes
     * go only through the setters, not through the PrinterInfo.
     */
    ActionPrint(PrinterInfo printer, Ticket ticket, boolean usbPrinter, boolean serialPrinter, boolean reseauPrinter, String errTitle, String errMsg) {
        System.out.println("+++++++++++ here");
        this.serialPrinter = serialPrinter;
        this.printerIP = printer.getAddress_ip();
        this.printerName = printer.getNamePrinter();
        this.ticket = ticket;
        this.usbPrinter = usbPrinter;
        this.reseauPrinter = reseauPrinter;
        this.errTitle = errTitle;
        this.errMsg = errMsg;
        this.portName = printer.getPort();
        this.baudRate = printer.getBaud_rate();
        this.printer = printer;
    }

    public boolean isSerialPrinter() {
        return serialPrinter;
    }

    public void setSerialPrinter(boolean serialPrinter) {
        this.serialPrinter = serialPrinter;
    }

    public boolean isReseauPrinter() {
        return reseauPrinter;
    }

    public void setReseauPrinter(boolean reseauPrinter) {
        this.reseauPrinter = reseauPrinter;
    }

    public String getPrinterIP() {
        return printerIP;
    }

    public void setPrinterIP(String printerIP) {
        this.printerIP = printerIP;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public boolean isUsbPrinter() {
        return usbPrinter;
    }

    public void setUsbPrinter(boolean usbPrinter) {
        this.usbPrinter = usbPrinter;
    }

    public String getErrTitle() {
        return errTitle;
    }

    public void setErrTitle(String errTitle) {
        this.errTitle = errTitle;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    /**
     * Echoes the ticket to standard output, then sends it. Both steps run on the caller's thread,
     * so the caller waits until the socket write or print job returns.
     */
    public void execute() {
        System.out.println("-------------------------------------------");
        if (getTicket() != null) {
            printConsole(getTicket().bytes);
        }
        System.out.println("-------------------------------------------");

        Printer.print(this);
    }

    /**
     * Each Integer keeps only its low 8 bits. The String is decoded with the platform charset, so
     * control codes and code page 858 text may show differently from the printed ticket.
     */
    public void printConsole(List<Integer> bytes) {
        byte[] mesBytes = new byte[bytes.size()];
        int j = 0;
        for (Integer b : bytes) {
            mesBytes[j++] = b.byteValue();
        }
        System.out.println(new String(mesBytes));
    }

    public String getIdentifiantTicket() {
        return identifiantTicket;
    }

    public void setIdentifiantTicket(String identifiantTicket) {
        this.identifiantTicket = identifiantTicket;
    }
}
