/*
 * Runs when the jar is launched directly rather than by a server: prints a hint to the console,
 * shows the same text in a Swing dialog, then exits with status 0.
 */
package com.p0358.pawelcome;

import javax.swing.JOptionPane;

public class Runnable {

	public static void main(String[] args) {
		
		System.out.println("This is a Bukkit plugin! Put it in 'plugins' directory in your server folder...");
		System.out.println("");
		System.out.println("More info at http://plugins-tutorial.example");
		
		JOptionPane.showMessageDialog(null, "This is a Bukkit plugin! Put it in 'plugins' directory in your server folder...\n\nMore info at http://plugins-tutorial.example");
		
		System.exit(0);

	}

}
