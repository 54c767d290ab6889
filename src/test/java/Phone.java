import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet the way the emulator does and waits on it; the timer ticks in the background.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final int PORT = 18060;
    static final String SERVER = "127.0.0.1:" + PORT;

    private static ArmourGeddon_N60 running;

    /** Starts the MIDlet named name, with RMS "memory" or "file" (kept across starts). */
    static ArmourGeddon_N60 start(String name, String rms) throws Exception {
        stop();
        // A new start on a phone is a new VM: the statics start over.
        ArmourGeddon_N60.screenState = 0;
        SaveStore.loaded = false;
        SaveStore.savedData = null;
        SaveStore.store = null;
        String jad = new String(Files.readAllBytes(new File("src/main/jad/ArmourGeddon_N60.jad").toPath()), StandardCharsets.UTF_8)
                .replace("@JAR_SIZE@", "0").replace("203.0.113.10", SERVER).replace("Name: ArmourGeddon_N60", "Name: " + name);
        File file = new File("target/test-" + name + ".jad");
        Files.write(file.toPath(), jad.getBytes(StandardCharsets.UTF_8));
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "--propertiesjad", file.getPath(), "ArmourGeddon_N60"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        if (!(midlet instanceof ArmourGeddon_N60)) {
            fail("the MIDlet did not start");
        }
        running = (ArmourGeddon_N60) midlet;
        return running;
    }

    static ArmourGeddon_N60 start() throws Exception {
        return start("ArmourGeddon_N60", "memory");
    }

    /** Starts the MIDlet and opens the main menu. */
    static ArmourGeddon_N60 menu() throws Exception {
        return menu("memory");
    }

    static ArmourGeddon_N60 menu(String rms) throws Exception {
        ArmourGeddon_N60 app = start("ArmourGeddon_N60", rms);
        waitFor("intro", () -> ArmourGeddon_N60.screenState == 1);
        app.menuScreen.keyPressed(FIRE);
        waitFor("menu", () -> app.menuScreen.resourcesLoaded);
        return app;
    }

    /** Plays from the menu until time runs out with the given score, and opens the submit prompt. */
    static ArmourGeddon_N60 gameOver(String rms, int score) throws Exception {
        ArmourGeddon_N60 app = menu(rms);
        app.menuScreen.keyPressed(FIRE);
        waitFor("the game", () -> app.gameScreen.continued);
        app.gameScreen.currentScore = score;
        app.gameScreen.timeLeft = 1;
        waitFor("game over", () -> ArmourGeddon_N60.screenState == 10);
        app.menuScreen.keyPressed(FIRE);
        return app;
    }

    private static Process server;

    /** Starts or stops the score server stand-in at SERVER. */
    static void server(boolean up) throws Exception {
        if (!up && server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        } else if (up && server == null) {
            String java = System.getProperty("java.home") + "/bin/java";
            server = new ProcessBuilder(java, "stubs/ScoreServer.java", String.valueOf(PORT))
                    .redirectErrorStream(true).redirectOutput(new File("target/score-server.log")).start();
            waitFor("the score server", () -> {
                try (Socket socket = new Socket("127.0.0.1", PORT)) {
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }

    /** What the score server lists, as the game's Hall of Fame asks for it. */
    static String topScores() throws IOException {
        URL url = new URL("http://" + SERVER + "/wapsite/ShowScore.asp?game=Armourgeddon&series=60&top=10");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = url.openStream()) {
            for (int b = in.read(); b >= 0; b = in.read()) {
                body.write(b);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Empties the record stores that RMS "file" keeps (under user.home, which the build sets). */
    static void clearFiles() throws Exception {
        stop();
        File home = new File(System.getProperty("user.home"), ".microemulator");
        if (home.exists()) {
            Files.walk(home.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /** Ends the running MIDlet's timer, as the end of its VM would. */
    static void stop() {
        if (running != null) {
            running.gameTimer.cancel();
            running = null;
        }
    }

    /** Waits until the display has run the events queued so far, and those that they queue. */
    static void settle(ArmourGeddon_N60 app) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        app.display.callSerially(() -> app.display.callSerially(() -> done.set(true)));
        waitFor("the display's events", done::get);
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }
}
