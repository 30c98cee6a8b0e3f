package com.dorreria.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.junit.BeforeClass;
import org.junit.Test;

public class PrinterHelperTest {

    private static final List<byte[]> usbPrinted = new ArrayList<>();

    // the USB printer "w80": a print service that keeps what it is given
    @BeforeClass
    public static void registerUsbPrinter() {
        DocPrintJob job = (DocPrintJob) Proxy.newProxyInstance(DocPrintJob.class.getClassLoader(), new Class<?>[] {DocPrintJob.class},
                (proxy, method, args) -> {
                    usbPrinted.add((byte[]) ((Doc) args[0]).getPrintData());
                    return null;
                });
        PrintServiceLookup.registerService((PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
                new Class<?>[] {PrintService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName":
                            return "w80";
                        case "createPrintJob":
                            return job;
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return 80;
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                }));
    }

    @Test
    public void voucherReachesTheUsbPrinter() {
        new PrinterHelper().printTicket(1);

        String ticket = new String(usbPrinted.get(usbPrinted.size() - 1), StandardCharsets.ISO_8859_1);
        assertTrue(ticket.startsWith("\u001b@\u001bt\u0013\u001d!\u0001" + "*".repeat(48) + "\n"));
        assertTrue(ticket.contains("\u001d!\u0011\u001ba\u00011 MENU CEX OFFERT\n"));
        assertTrue(ticket.endsWith("\u001dV\u0000"));
    }

    @Test
    public void lineOfStarsFillsTheLineAtTheTextWidth() {
        Ticket ticket = new Ticket(48, 48);
        ticket.setTextSize(2, 1);
        ticket.addLineOfStars();

        assertEquals(24, ticket.bytes.stream().filter(b -> b == '*').count());
    }

    @Test
    public void ticketReachesTheNetworkPrinterAndAnUnknownTypeSendsNothing() throws Exception {
        try (ServerSocket printer = new ServerSocket()) {
            printer.setReuseAddress(true);
            printer.bind(new InetSocketAddress("127.0.0.1", 9100));
            printer.setSoTimeout(5000);
            Ticket ticket = new Ticket(48, 48);
            ticket.addNewLine(0, "Caf\u00e9 2,50 \u20ac");
            PrinterHelper.printTicket(new PrinterInfo("127.0.0.1", "", 48, "R\u00e9seau"), ticket, "", "");
            try (Socket client = printer.accept()) {
                byte[] expected = "\u001b@\u001bt\u0013\u001ba\u0000Caf\u00e9 2,50 \u20ac\n".getBytes("Cp858");
                assertArrayEquals(expected, client.getInputStream().readAllBytes());
            }

            PrinterHelper.printTicket(new PrinterInfo("127.0.0.1", "", 48, "S\u00e9rie"), ticket, "", "");
            printer.setSoTimeout(500);
            assertThrows(SocketTimeoutException.class, printer::accept);
        }
    }
}
