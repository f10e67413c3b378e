// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The ddq routes: the day's rush rounds (the data file's "rounds", "HH:mm" in order) against the server's clock. */
public class DdqRoutes {

    private static class Rounds {
        List<String> rounds = new ArrayList<>();
    }

    private static List<String> roundTimes() {
        return GoodsData.<Rounds>section(null, Rounds.class).rounds;
    }

    private static long start(String round, long now) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(now).atZone(zone).toLocalDate().atTime(LocalTime.parse(round)).atZone(zone)
                .toInstant().toEpochMilli();
    }

    /** ddq/rounds: today's rounds, status 0 ended, 1 running (the last started), 2 upcoming. */
    public static Object rounds(Map<String, String> params, long now) {
        List<String> rounds = roundTimes();
        int current = -1;
        for (int i = 0; i < rounds.size(); i++) {
            if (start(rounds.get(i), now) <= now) {
                current = i;
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < rounds.size(); i++) {
            Map<String, Object> round = new LinkedHashMap<>();
            round.put("round_show", rounds.get(i));
            round.put("status", i < current ? 0 : i == current ? 1 : 2);
            data.add(round);
        }
        return data;
    }

    /** ddq/round: the goods whose rush starts in the round (until the next one; the last: the next day's first). */
    public static Object roundGoods(Map<String, String> params, long now) {
        List<String> rounds = roundTimes();
        int i = rounds.indexOf(params.get("round"));
        if (i < 0) {
            throw new Route.Failure("unknown round");
        }
        long from = start(rounds.get(i), now);
        long to = i + 1 < rounds.size() ? start(rounds.get(i + 1), now) : start(rounds.get(0), now) + 86400000L;
        List<GoodsData.Goods> selected = new ArrayList<>();
        for (GoodsData.Goods goods : GoodsData.load()) {
            long start = goods.startMillis(now);
            if (start >= from && start < to) {
                selected.add(goods);
            }
        }
        selected.sort(Comparator.comparingLong((GoodsData.Goods goods) -> goods.startMillis(now))
                .thenComparing(goods -> goods.id));
        return ListRoutes.page(selected, params, now);
    }
}
