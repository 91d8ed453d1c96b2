// Stand-in for the statistics client: the service it reported to no longer exists, so start()
// prints each graph with its plotters' names and values where they would have been sent.
package ch.dragon252525.speedMining;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final List<Graph> graphs = new ArrayList<Graph>();

	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}

	public void start() {
		for (Graph graph : graphs) {
			for (Plotter plotter : graph.plotters) {
				System.out.println("[Metrics] " + graph.name + ": " + plotter.name + " = " + plotter.getValue());
			}
		}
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
