/*
 * Collects named graphs, each holding plotters, and sends their current values as one HTTP GET
 * query to the address in the metrics.url system property. The background thread started by start
 * reads every plotter once, so the report is a single snapshot taken when that thread runs. A
 * failed request is printed and not retried.
 */
package com.p0358.pawelcome;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Reports the plugin's graphs, on a thread of its own, to the statistics server at metrics.url.
 */
public class Metrics {

	private final URL url;
	private final String name;
	private final List<Graph> graphs = new ArrayList<Graph>();

	public Metrics(Plugin plugin) throws IOException {
		url = new URL(System.getProperty("metrics.url", "http://metrics.example/report"));
		name = plugin.getName();
	}

	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}

	public void start() {
		new Thread(() -> {
			try {
				String query = "plugin=" + URLEncoder.encode(name, "UTF-8");
				// A graph named "Plugin Version" with a plotter "1.0" that returns 1 adds
				// "&Plugin+Version.1.0=1", because URLEncoder turns the space into a plus sign.
				for (Graph graph : graphs)
					for (Plotter plotter : graph.plotters)
						query += "&" + URLEncoder.encode(graph.name + "." + plotter.name, "UTF-8")
								+ "=" + plotter.getValue();
				new URL(url + "?" + query).openStream().close();
			} catch (IOException e) {
				System.out.println("[Metrics] Could not report: " + e);
			}
		}).start();
	}

	public static class Graph {

		private final String name;
		private final List<Plotter> plotters = new ArrayList<Plotter>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public abstract static class Plotter {

		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}

}
