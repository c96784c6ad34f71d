/*
 * Holds accounts in one list searched linearly; a null id, phone or token finds nothing,
 * issueToken keeps an existing token, and all returns a copy.
 */
package com.zensavan.wifi.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The account store, in memory; ids count up from 1.
 */
public class Accounts {
    private final List<Account> accounts = new ArrayList<Account>();
    private int nextId = 1;

    /** A new account with the next id. */
    public synchronized Account add(String phone, String password) {
        Account account = new Account();
        account.id = nextId++;
        account.phone = phone;
        account.password = password;
        accounts.add(account);
        return account;
    }

    public synchronized Account byId(Integer id) {
        for (Account a : accounts) {
            if (id != null && id.equals(a.id)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : accounts) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        for (Account a : accounts) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    /** Gives the account a login token, kept until logout clears it, and returns it. */
    public synchronized String issueToken(Account account) {
        if (account.token == null) {
            account.token = UUID.randomUUID().toString().replace("-", "");
        }
        return account.token;
    }

    public synchronized List<Account> all() {
        return new ArrayList<Account>(accounts);
    }
}
