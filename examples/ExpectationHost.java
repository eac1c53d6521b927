import com.ralvotec.poker.ruin.Expectation;
import com.ralvotec.poker.ruin.HistogramApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Example: does an applet host's part for Expectation, which no browser runs now. It answers the
 * applet's prompt1, prompt2... parameters with the prompts of AllGames.txt, then calls init() and
 * start() in a Frame. Run it after the build with
 * java -cp target/classes examples/ExpectationHost.java
 */
@SuppressWarnings("removal")
public class ExpectationHost {
	public static void main(String[] args) throws Exception {
		// HistogramApplet.init reads AllGames.txt into its prompts.
		String[] prompts = new HistogramApplet() {
			String[] read() { init(); return prompts; }
		}.read();
		Expectation applet = new Expectation();
		applet.setStub(new AppletStub() {
			public String getParameter(String name) {
				int i = Integer.parseInt(name.substring("prompt".length()));
				return i <= prompts.length ? prompts[i - 1] : null;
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
