// Stand-in for CloudRail's sign-in and saved state: an account is the folder cloudrail.root/<service name> on this machine.
package com.cloudrail.si.services;

import com.cloudrail.si.exceptions.AuthenticationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

abstract class LocalAccount {
    final String service;
    boolean loggedIn;

    LocalAccount(String service) {
        this.service = service;
    }

    // Every call signs in first, as the service does: it works while the account folder exists.
    File dir() {
        File dir = new File(System.getProperty("cloudrail.root", new File(System.getProperty("java.io.tmpdir"), "cloud").getPath()), service);
        loggedIn = dir.isDirectory();
        if (!loggedIn)
            throw new AuthenticationException("No " + service + " account at " + dir);
        return dir;
    }

    public String saveAsString() {
        return loggedIn ? "loggedIn:" + service : "";
    }

    public void loadAsString(String savedState) {
        loggedIn = savedState.equals("loggedIn:" + service);
    }

    public void logout() {
        // Calls keep working after this, since dir() sets loggedIn again; CloudRail's logout ends
        // the session.
        loggedIn = false;
    }

    // A post goes to the account's outbox folder (text, and image beside it) and to the service's list.
    void post(List<String> posts, String message, InputStream image) {
        try {
            File outbox = new File(dir(), "outbox");
            outbox.mkdirs();
            File text = File.createTempFile("post", ".txt", outbox);
            try (FileOutputStream out = new FileOutputStream(text)) {
                out.write(message.getBytes("UTF-8"));
            }
            if (image != null)
                Files.copy(image, new File(outbox, text.getName().replace(".txt", ".jpg")).toPath());
            posts.add(message);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
