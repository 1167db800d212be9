// Stand-in for the account server that UserRepoImpl logs users in with (the app's "user login"),
// which cannot be reached from here. A small working replacement on loopback: accounts are added
// with addUser (or "email:password:name" arguments to main), passwords are checked for real
// (salted SHA-256), and each account has a date its access runs until. POST /login {email,
// password} answers the user {name, email, validUntil} or 401; POST /state {email} answers the
// user or 404. Point the app at it with the system property users.api.url
// (default http://127.0.0.1:8090/).
package com.midenia.stubs.users;

import static com.midenia.stubs.ServerRequests.hash;
import static com.midenia.stubs.ServerRequests.readBody;
import static com.midenia.stubs.ServerRequests.string;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class UsersServer {

    public static final int DEFAULT_PORT = 8090;

    private static final class Account {
        final String email;
        final String name;
        final byte[] salt;
        final byte[] passwordHash;
        final long validUntil;

        Account(String email, String name, byte[] salt, byte[] passwordHash, long validUntil) {
            this.email = email;
            this.name = name;
            this.salt = salt;
            this.passwordHash = passwordHash;
            this.validUntil = validUntil;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final HttpServer server;

    private UsersServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", this::handleLogin);
        server.createContext("/state", this::handleState);
    }

    /** Starts a server on loopback; port 0 picks a free port. */
    public static UsersServer start(int port) throws IOException {
        UsersServer usersServer = new UsersServer(port);
        usersServer.server.start();
        return usersServer;
    }

    /** The base URL to give UserRepoImpl (system property users.api.url). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces an account whose access runs until validUntil (ms since the epoch). */
    public synchronized void addUser(String email, String password, String name, long validUntil) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String key = email.trim().toLowerCase();
        accounts.put(key, new Account(key, name, salt, hash(salt, password), validUntil));
    }

    public static void main(String[] args) throws IOException {
        UsersServer usersServer = start(DEFAULT_PORT);
        long year = 365L * 24 * 60 * 60 * 1000;
        for (String arg : args) {
            String[] parts = arg.split(":", 3);
            usersServer.addUser(parts[0], parts[1], parts.length > 2 ? parts[2] : parts[0],
                    System.currentTimeMillis() + year);
        }
        System.out.println("Users stand-in listening on " + usersServer.getBaseUrl());
    }

    private void handleLogin(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, null);
            return;
        }
        JsonObject body = readBody(exchange);
        Account account;
        synchronized (this) {
            account = accounts.get(string(body, "email").trim().toLowerCase());
            if (account == null || !MessageDigest.isEqual(account.passwordHash,
                    hash(account.salt, string(body, "password")))) {
                account = null;
            }
        }
        send(exchange, account != null ? 200 : 401, account);
    }

    private void handleState(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, null);
            return;
        }
        JsonObject body = readBody(exchange);
        Account account;
        synchronized (this) {
            account = accounts.get(string(body, "email").trim().toLowerCase());
        }
        send(exchange, account != null ? 200 : 404, account);
    }

    private void send(HttpExchange exchange, int code, Account account) throws IOException {
        JsonObject response = new JsonObject();
        if (account != null) {
            response.addProperty("name", account.name);
            response.addProperty("email", account.email);
            response.addProperty("validUntil", account.validUntil);
        }
        byte[] bytes = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
