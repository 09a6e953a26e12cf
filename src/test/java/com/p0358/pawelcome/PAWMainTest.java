package com.p0358.pawelcome;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.junit.Test;

public class PAWMainTest {

	// Runs the stand-in server with these console lines; returns what it printed.
	private static String run(String... lines) throws Exception {
		PrintStream stdout = System.out, stderr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		// System.out is already the capturing stream at this point, so anything printed to
		// standard error lands in the same buffer.
		System.setErr(System.out);
		Bukkit.main(lines);
		System.setOut(stdout);
		System.setErr(stderr);
		return out.toString();
	}

	@Test
	public void welcomesAnnouncesAnswersAndReports() throws Exception {
		File config = new File("plugins/PAWelcome/config.yml");
		config.delete();
		try (ServerSocket receiver = new ServerSocket(0)) {
			// Makes accept fail after nine seconds rather than hang if no report arrives.
			receiver.setSoTimeout(9000);
			System.setProperty("metrics.url", "http://127.0.0.1:" + receiver.getLocalPort() + "/stats");
			String out = run("join Steve", "join ExampleDev", "ExampleDev /pawelcome");
			assertTrue(out, out.contains("Vault not found!") && out.contains("of Your plugins: PAWelcome. Have")
					&& out.contains("Your plugins: PAWelcome" + System.lineSeparator()) && !out.contains("[to Steve]"));
			assertTrue(Files.readString(config.toPath()).contains("announceAll: false"));
			try (Scanner report = new Scanner(receiver.accept().getInputStream())) {
				assertTrue(report.nextLine().contains("/stats?plugin=PAWelcome&Plugin+Version.1.0=1 "));
			}
			Files.writeString(config.toPath(), "announceAll: true\nauthor: Steve\n");
			out = run("join Alex", "join Steve");
			assertTrue(out, out.contains("[to Alex]") && out.contains("Steve's plugins are: PAWelcome!") && !out.contains("Alex's"));
		}
		config.delete();
	}
}
