/*
 * STAND-IN for the web application's assistant server, which is part of the application and
 * cannot be had here. It speaks the assistant's protocol with the project's own AssistantPacket,
 * keeps default, saved and working Settings per task and entity, and computes every reply from
 * them and from what the client sent.
 *
 *   java -cp target/classes stubs.AssistantServer <defaults.plist> <save file> [port]
 *
 * The defaults file and the save file are property list arrays of archived Settings.
 */
package stubs;

import com.apple.wo.d2w.common.AssistantPacket;
import com.apple.wo.d2w.common.D2WKeyValueArchiver;
import com.apple.wo.d2w.common.D2WKeyValueUnarchiver;
import com.apple.wo.d2w.common.PropertyListUtilities;
import com.apple.wo.d2w.common.Settings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AssistantServer extends Thread {

    private final Map<String, Settings> _defaults;
    private Map<String, Settings> _saved;
    private Map<String, Settings> _working;
    private final File _saveFile;
    private String _current;
    private boolean _unsaved;
    private final Map<String, Connection> _refreshTargets = new HashMap<String, Connection>();
    private final List<Connection> _connections = new ArrayList<Connection>();
    private final ServerSocket _serverSocket;

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs.AssistantServer <defaults.plist> <save file> [port]");
            System.exit(2);
        }
        int port = args.length > 2 ? Integer.parseInt(args[2]) : AssistantPacket.assistantPort;
        AssistantServer server = new AssistantServer(new File(args[0]), new File(args[1]), port);
        System.out.println("Assistant server listening on port " + server.port());
        server.start();
    }

    /**
     * Port 0 takes a free port; port() tells which.
     */
    public AssistantServer(File defaultsFile, File saveFile, int port) throws IOException {
        _defaults = read(defaultsFile);
        _saveFile = saveFile;
        _saved = saveFile.exists() ? read(saveFile) : copy(_defaults);
        _working = copy(_saved);
        _current = _defaults.keySet().iterator().next();
        _serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int port() {
        return _serverSocket.getLocalPort();
    }

    public void run() {
        try {
            while (true) {
                Connection connection = new Connection(_serverSocket.accept());
                synchronized (this) {
                    _connections.add(connection);
                }
                connection.start();
            }
        } catch (IOException closed) {
            // close() ends the accept loop
        }
    }

    /**
     * Stops listening and drops every connection.
     */
    public synchronized void close() throws IOException {
        _serverSocket.close();
        for (Connection connection : _connections) {
            connection._socket.close();
        }
    }

    private static String key(String task, String entity) {
        return task + " " + entity;
    }

    private static String key(Settings settings) {
        return key(settings.task, settings.entity);
    }

    private static Map<String, Settings> read(File file) throws IOException {
        Vector archives = (Vector) PropertyListUtilities.propertyListFromString(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        Map<String, Settings> contexts = new LinkedHashMap<String, Settings>();
        for (Object archive : archives) {
            Settings settings = (Settings) new D2WKeyValueUnarchiver(PropertyListUtilities.stringFromPropertyList(archive)).decodeObject();
            contexts.put(key(settings), settings);
        }
        return contexts;
    }

    private static Hashtable archive(Settings settings) {
        D2WKeyValueArchiver archiver = new D2WKeyValueArchiver();
        archiver.encodeObject(settings);
        return archiver.dictionary();
    }

    private static Settings copy(Settings settings) {
        return (Settings) new D2WKeyValueUnarchiver(PropertyListUtilities.stringFromPropertyList(archive(settings))).decodeObject();
    }

    private static Map<String, Settings> copy(Map<String, Settings> contexts) {
        Map<String, Settings> copies = new LinkedHashMap<String, Settings>();
        for (Map.Entry<String, Settings> entry : contexts.entrySet()) {
            copies.put(entry.getKey(), copy(entry.getValue()));
        }
        return copies;
    }

    private void save() throws IOException {
        Vector archives = new Vector();
        for (Settings settings : _working.values()) {
            archives.addElement(archive(settings));
        }
        Files.write(_saveFile.toPath(), PropertyListUtilities.stringFromPropertyList(archives).getBytes("UTF-8"));
        _saved = copy(_working);
        _unsaved = false;
    }

    private AssistantPacket packet(String action) {
        AssistantPacket packet = new AssistantPacket();
        packet.action = action;
        return packet;
    }

    private AssistantPacket error(String text) {
        AssistantPacket packet = packet(AssistantPacket.errorId);
        packet.error = text;
        return packet;
    }

    /**
     * The working settings of the current context, marked with whether anything is unsaved.
     */
    private AssistantPacket currentSettings() {
        AssistantPacket packet = packet(AssistantPacket.newSettingsActionId);
        packet.settings = copy(_working.get(_current));
        packet.settings.serverDirty = _unsaved;
        return packet;
    }

    private AssistantPacket noSettings(Settings settings) {
        return error("No settings for task " + settings.task + " and entity " + settings.entity);
    }

    /**
     * The startup page is the application's, not one context's: every working Settings takes the
     * one that these settings carry, so it is sent, saved and reverted with them.
     */
    private void startupPage(Settings settings) {
        for (Settings context : _working.values()) {
            context.startupTask = settings.startupTask;
            context.startupEntity = settings.startupEntity;
        }
    }

    /**
     * Answers the reply to the asking connection, or null for none.
     */
    synchronized AssistantPacket responseTo(AssistantPacket packet, Connection from) throws IOException {
        String action = packet.action;
        if (AssistantPacket.refreshTargetId.equals(action)) {
            _refreshTargets.put(packet.sessionId, from);
            return null;
        } else if (AssistantPacket.getSettingsActionId.equals(action)) {
            if (packet.settings != null) {
                if (!_working.containsKey(key(packet.settings))) {
                    return noSettings(packet.settings);
                }
                _current = key(packet.settings);
            }
            return currentSettings();
        } else if (AssistantPacket.newSettingsActionId.equals(action)) {
            _current = key(packet.settings);
            _working.put(_current, packet.settings);
            startupPage(packet.settings);
            _unsaved = true;
            return null;
        } else if (AssistantPacket.refreshId.equals(action)) {
            Connection target = _refreshTargets.get(from._sessionId);
            if (target != null) {
                Settings current = _working.get(_current);
                AssistantPacket refresh = packet(AssistantPacket.refreshId);
                refresh.url = "page?task=" + current.task + "&entity=" + current.entity;
                target.send(refresh);
            }
            return currentSettings();
        } else if (AssistantPacket.saveSettingsActionId.equals(action)) {
            save();
            return currentSettings();
        } else if (AssistantPacket.revertSettingsActionId.equals(action)) {
            _working = copy(_saved);
            _unsaved = false;
            return null;
        } else if (AssistantPacket.removeCustomSettingsActionId.equals(action)) {
            Settings defaults = _defaults.get(key(packet.settings));
            if (defaults == null) {
                return noSettings(packet.settings);
            }
            Settings application = _working.get(_current);
            _working.put(key(defaults), copy(defaults));
            startupPage(application);
            _unsaved = true;
            return null;
        } else if (AssistantPacket.generateId.equals(action)) {
            packet.settings.pageConfiguration.setStaticPage(true);
            packet.settings.pageConfiguration.setStaticPageAvailableInRuntime(false);
            _current = key(packet.settings);
            _working.put(_current, packet.settings);
            startupPage(packet.settings);
            _unsaved = true;
            return currentSettings();
        }
        return error("Unknown action " + action);
    }

    /**
     * One client connection; it remembers the session id of its packets.
     */
    class Connection extends Thread {
        final Socket _socket;
        private final DataInputStream _in;
        private final DataOutputStream _out;
        String _sessionId;

        Connection(Socket socket) throws IOException {
            _socket = socket;
            _in = new DataInputStream(socket.getInputStream());
            _out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(AssistantPacket packet) throws IOException {
            packet.sendToOutputStream(_out, null);
            _out.flush();
        }

        public void run() {
            try {
                while (true) {
                    AssistantPacket packet = AssistantPacket.readFromInputStream(_in, null);
                    if (packet.sessionId != null) {
                        _sessionId = packet.sessionId;
                    }
                    AssistantPacket reply = responseTo(packet, this);
                    if (reply != null) {
                        send(reply);
                    }
                }
            } catch (IOException closed) {
                // the client went away
            } finally {
                try {
                    _socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
