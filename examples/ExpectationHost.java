import com.ralvotec.poker.ruin.Expectation;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
 * Example: does an applet host's part for Expectation, which no browser runs now. It answers the
 * applet's prompt1, prompt2... parameters with the prompts of AllGames.txt, then calls init() and
 * start() in a Frame. Run it after the build with
 * java -cp target/classes examples/ExpectationHost.java
 */
@SuppressWarnings("removal")
public class ExpectationHost {
	public static void main(String[] args) throws Exception {
		Vector<String> prompts = new Vector<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				Expectation.class.getResourceAsStream("resources/AllGames.txt")));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (!line.startsWith("*") && line.length() > 0)
				prompts.add(line.substring(line.indexOf(' ') + 1).trim());
		}
		Expectation applet = new Expectation();
		applet.setStub(new AppletStub() {
			public String getParameter(String name) {
				int i = Integer.parseInt(name.substring("prompt".length()));
				return i <= prompts.size() ? prompts.get(i - 1) : null;
			}
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame frame = new Frame("Expectation");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		frame.setSize(600, 220);
		frame.add("Center", applet);
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
