// Part of the stand-in host: the launcher's body: boots the game, then reads console lines until input ends, 20 ticks a second.
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class Main {
    private static final String FIN = "\u0000fin";

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        Path mundo = Paths.get(args.length > 0 ? args[0] : "mundo").toAbsolutePath();
        Juego juego = new Juego(mundo);
        Consola consola = new Consola(juego);
        var yo = juego.jugador();
        System.out.println("[host] world " + mundo + ", " + Juego.NOMBRE + " at " + yo.blockPosition().toShortString() + ": type commands or verbs");

        LinkedBlockingQueue<String> cola = new LinkedBlockingQueue<>();
        Thread lector = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) cola.add(l);
            } catch (IOException e) {
                System.out.println("[host] input error: " + e.getMessage());
            }
            cola.add(FIN);
        }, "consola");
        lector.setDaemon(true);
        lector.start();

        // Una línea como mucho entre dos ticks, como un jugador que escribe.
        long siguiente = System.nanoTime();
        while (true) {
            String l = cola.poll();
            if (FIN.equals(l)) break;
            if (l != null) {
                System.out.println("> " + l);
                consola.linea(l);
            }
            juego.tick();
            siguiente += TimeUnit.MILLISECONDS.toNanos(50);
            long espera = siguiente - System.nanoTime();
            if (espera > 0) TimeUnit.NANOSECONDS.sleep(espera);
            else siguiente = System.nanoTime();
        }
        juego.parar();
        System.out.println("[host] stopped, world saved");
    }
}
