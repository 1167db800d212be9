// Stand-in for the insurance partner's account server ("Financials" API) that FinancialsApi talks
// to, which cannot be reached from here. A small working replacement on loopback: it registers
// users (e-mail/password or Facebook/Google provider ids), checks passwords for real, issues
// session tokens, all in memory. Point the app at it with the system property financials.api.url
// (default http://127.0.0.1:8089/).
package com.midenia.stubs.financials;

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
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FinancialsServer {

    public static final int DEFAULT_PORT = 8089;

    private static final class Account {
        final String email;
        final String uuid;
        final byte[] salt;
        final byte[] passwordHash;
        final String providerType;
        final String providerId;
        final String firstName;
        final String lastName;

        Account(String email, String uuid, byte[] salt, byte[] passwordHash, String providerType,
                String providerId, String firstName, String lastName) {
            this.email = email;
            this.uuid = uuid;
            this.salt = salt;
            this.passwordHash = passwordHash;
            this.providerType = providerType;
            this.providerId = providerId;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Account> accountsByProvider = new HashMap<>();
    private final HttpServer server;

    private FinancialsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/auth", this::handleAuth);
        server.createContext("/register", this::handleRegister);
    }

    /** Starts a server on loopback; port 0 picks a free port. */
    public static FinancialsServer start(int port) throws IOException {
        FinancialsServer financialsServer = new FinancialsServer(port);
        financialsServer.server.start();
        return financialsServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give FinancialsApi (system property financials.api.url). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        FinancialsServer financialsServer = start(port);
        System.out.println("Financials stand-in listening on " + financialsServer.getBaseUrl());
    }

    private void handleRegister(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("Method not allowed"));
            return;
        }
        JsonObject body = readBody(exchange);
        String email = string(body, "email").trim().toLowerCase();
        String password = string(body, "password");
        String providerType = string(body, "providerType");
        String providerId = string(body, "providerId");
        JsonObject response = new JsonObject();
        synchronized (this) {
            if (email.isEmpty()) {
                send(exchange, 200, failure("E-mail is required"));
                return;
            }
            if (accountsByEmail.containsKey(email)) {
                send(exchange, 200, failure("An account with this e-mail already exists"));
                return;
            }
            boolean byProvider = !providerType.isEmpty();
            if (byProvider && providerId.isEmpty()) {
                send(exchange, 200, failure("Provider id is required"));
                return;
            }
            if (!byProvider && password.isEmpty()) {
                send(exchange, 200, failure("Password is required"));
                return;
            }
            byte[] salt = new byte[16];
            random.nextBytes(salt);
            Account account = new Account(email, UUID.randomUUID().toString(), salt,
                    byProvider ? null : hash(salt, password), providerType, providerId,
                    string(body, "firstName"), string(body, "lastName"));
            accountsByEmail.put(email, account);
            if (byProvider) {
                accountsByProvider.put(providerType + ":" + providerId, account);
            }
        }
        response.addProperty("isResponse", true);
        response.addProperty("message", "");
        send(exchange, 200, response);
    }

    private void handleAuth(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("Method not allowed"));
            return;
        }
        JsonObject body = readBody(exchange);
        String email = string(body, "email").trim().toLowerCase();
        String provider = string(body, "provider");
        Account account;
        String token;
        synchronized (this) {
            if (provider.isEmpty()) {
                account = accountsByEmail.get(email);
                if (account == null || account.passwordHash == null
                        || !MessageDigest.isEqual(account.passwordHash,
                        hash(account.salt, string(body, "password")))) {
                    send(exchange, 200, authFailure("Incorrect e-mail or password"));
                    return;
                }
            } else {
                account = accountsByProvider.get(provider + ":" + string(body, "uuid"));
                if (account == null || !account.email.equals(email)) {
                    send(exchange, 200, authFailure("No account for this " + provider + " user"));
                    return;
                }
            }
            byte[] tokenBytes = new byte[24];
            random.nextBytes(tokenBytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(tokenBytes);
        }
        JsonObject response = new JsonObject();
        response.addProperty("isResponse", true);
        response.addProperty("autologin", token);
        response.addProperty("uuid", account.uuid);
        response.addProperty("message", "");
        send(exchange, 200, response);
    }

    private static JsonObject failure(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("isResponse", false);
        response.addProperty("message", message);
        return response;
    }

    private static JsonObject authFailure(String message) {
        JsonObject response = failure(message);
        response.addProperty("autologin", "");
        response.addProperty("uuid", "");
        return response;
    }

    private static JsonObject error(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("message", message);
        return response;
    }

    private void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
