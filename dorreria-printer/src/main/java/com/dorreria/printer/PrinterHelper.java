package com.dorreria.printer;

import com.dorreria.models.GrandToTalPeriod;
import com.dorreria.utils.Utils;

import java.util.List;

public class PrinterHelper {
	private static final int ALIGN_LEFT = 0;
	private static final int ALIGN_CENTER = 1;
	private static final int ALIGN_RIGHT = 2;
	private PrinterInfo printer;
	
	public PrinterHelper() {
		this.init();
	}
	
	public void init(){
		// Default printer for printTicket(int): USB, named "w80", 48 characters per line. It does
		// not use Utils.printer.
		printer = new PrinterInfo("", "w80", 48, "USB");
	}
	
	/**
	 * The type must be exactly "USB" or "Réseau". Any other type, or null, sends nothing and shows
	 * no error.
	 */
	public static void printTicket(PrinterInfo printer, Ticket ticket, String errTitle,	String errMsg) {
        if (printer.getType() != null) {
            switch (printer.getType()) {
                case "USB":
                    new ActionPrint(printer, ticket, true, false, false, errTitle, errMsg).execute();
                    break;
                case "R\u00e9seau":
                    new ActionPrint(printer, ticket, false, false, true, errTitle, errMsg).execute();
                    break;
            }
        }
    }
	
	public void printTicket(int type_ticket){
		// Text and stars get the same width, so at size 1 a line of stars fills a full text line.
		Ticket ticket = new Ticket(printer.getWidth(), printer.getWidth());
		// Double height at width 1, so lines keep their full 48 characters.
		ticket.setTextSize(1, 2);
		ticket.addLineOfStars();
		ticket.blankLine(2);
		ticket.setTextSize(3, 4);
		ticket.addNewLine(ALIGN_CENTER, "CHEZ EXEMPLE");
		ticket.setTextSize(1, 2);
		ticket.blankLine(2);
		ticket.addLineOfStars();
		ticket.blankLine(2);
		ticket.setTextSize(2, 2);
		// Any type other than 1 or 2 prints the frame with no offer line.
		switch (type_ticket){
			case 1 :
				ticket.addNewLine(ALIGN_CENTER,"1 MENU CEX OFFERT");
			break;
			case 2 :
				ticket.addNewLine(ALIGN_CENTER,"1 MENU BIG OFFERT");
			break;
		}
		ticket.setTextSize(1, 2);
		ticket.blankLine(2);
		ticket.addNewLine(ALIGN_CENTER,"en partenariat avec partenaire.example");
		ticket.blankLine(6);
		ticket.cut();
		// With an empty errMsg, a failed print is only logged and no dialog appears.
		PrinterHelper.printTicket(printer, ticket, "", "");
	}
	
	// the closing's ticket, in printTicket(int)'s layout, on the printer chosen in the settings
	public void printCloture(GrandToTalPeriod cloture){
		// Needs ConfigurationManager.refresh to have set Utils.printer first. Without it, nothing
		// is built or printed.
		Ticket ticket = new Ticket(Utils.printer.getWidth(), Utils.printer.getWidth());
		ticket.setTextSize(1, 2);
		ticket.addLineOfStars();
		ticket.blankLine(2);
		ticket.setTextSize(2, 2);
		ticket.addNewLine(ALIGN_CENTER, "CLOTURE");
		ticket.addNewLine(ALIGN_CENTER, cloture.getPeriod_cloture());
		ticket.setTextSize(1, 2);
		ticket.blankLine(2);
		ticket.addLineOfStars();
		ticket.blankLine(2);
		ticket.addNewLine(ALIGN_LEFT, "Total : " + cloture.getS_turnover());
		ticket.addNewLine(ALIGN_LEFT, "TVA 5,5 % : " + cloture.getS_tva_5());
		ticket.addNewLine(ALIGN_LEFT, "TVA 10 % : " + cloture.getS_tva_10());
		ticket.addNewLine(ALIGN_LEFT, "TVA 20 % : " + cloture.getS_tva_20());
		ticket.blankLine(6);
		ticket.cut();
		PrinterHelper.printTicket(Utils.printer, ticket, "Impression", "Erreur lors de l'impression de la cl\u00f4ture");
	}
	
	public void printConsole(List<Integer> bytes) {
        byte[] mesBytes = new byte[bytes.size()];
        int j = 0;
        for (Integer b : bytes) {
            mesBytes[j++] = b.byteValue();
        }
    }
}
