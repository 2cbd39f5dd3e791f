// Part of the server replacement that stands in for the app's API hosts and live hub: one match.
package stubserver;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SplittableRandom;

/**
 * A generated match: its final result is drawn once from the scoring model of its sport (goals:
 * Poisson with a minute per goal; points: normal margin and total; sets: best of three), and its
 * state at any moment (not started, in play with clock, phase and score, finished) follows from
 * the kick-off. Probabilities come from the same model, conditioned on the state.
 */
final class Match {

    enum Stage { NOT_STARTED, LIVE, FINISHED }

    /** The match at one moment; clock is in the sport's units (minutes, or sets for tennis). */
    record State(Stage stage, DataSet.Phase phase, double clock, int home, int away) {
    }

    final int id;
    final DataSet.League league;
    final DataSet.Team home;
    final DataSet.Team away;
    Instant kickoff;
    final int finalHome;
    final int finalAway;
    private final int[] homeGoalMinutes;
    private final int[] awayGoalMinutes;
    private final List<Boolean> homeWonSet = new ArrayList<>();

    Match(int id, DataSet.League league, DataSet.Team home, DataSet.Team away, Instant kickoff, long seed) {
        this.id = id;
        this.league = league;
        this.home = home;
        this.away = away;
        this.kickoff = kickoff;
        SplittableRandom random = new SplittableRandom(seed);
        DataSet.Sport sport = league.sport;
        switch (sport.scoring) {
            case "goals" -> {
                double[] rates = goalRates(home.rating(), away.rating());
                homeGoalMinutes = goalMinutes(random, poisson(random, rates[0]), (int) sport.length);
                awayGoalMinutes = goalMinutes(random, poisson(random, rates[1]), (int) sport.length);
                finalHome = homeGoalMinutes.length;
                finalAway = awayGoalMinutes.length;
            }
            case "points" -> {
                int margin = (int) Math.round(marginMean(home.rating(), away.rating()) + random.nextGaussian() * sport.param("marginSd", 11));
                if (margin == 0) {
                    margin = random.nextBoolean() ? 1 : -1;
                }
                int total = (int) Math.round(totalMean(home.rating(), away.rating()) + random.nextGaussian() * sport.param("totalSd", 15));
                total = Math.max(total, Math.abs(margin) + 40);
                if ((total + margin) % 2 != 0) {
                    total++;
                }
                finalHome = (total + margin) / 2;
                finalAway = total - finalHome;
                homeGoalMinutes = new int[0];
                awayGoalMinutes = new int[0];
            }
            default -> {
                double p = setProbability(home.rating(), away.rating());
                int h = 0;
                int a = 0;
                while (h < 2 && a < 2) {
                    boolean homeWins = random.nextDouble() < p;
                    homeWonSet.add(homeWins);
                    if (homeWins) {
                        h++;
                    } else {
                        a++;
                    }
                }
                finalHome = h;
                finalAway = a;
                homeGoalMinutes = new int[0];
                awayGoalMinutes = new int[0];
            }
        }
    }

    DataSet.Sport sport() {
        return league.sport;
    }

    //region state

    /** The phases this match plays: a tennis match stops after its last set. */
    private List<DataSet.Phase> phases() {
        List<DataSet.Phase> phases = sport().phases;
        if ("sets".equals(sport().scoring)) {
            return phases.subList(0, Math.min(phases.size(), homeWonSet.size()));
        }
        return phases;
    }

    State stateAt(Instant now) {
        double elapsed = Duration.between(kickoff, now).toMillis() / 60000.0;
        if (elapsed < 0) {
            return new State(Stage.NOT_STARTED, null, 0, 0, 0);
        }
        List<DataSet.Phase> phases = phases();
        DataSet.Phase last = phases.get(phases.size() - 1);
        if (elapsed >= last.to()) {
            return new State(Stage.FINISHED, last, last.clockTo(), finalHome, finalAway);
        }
        for (DataSet.Phase phase : phases) {
            if (elapsed < phase.to()) {
                double progress = (Math.max(elapsed, phase.from()) - phase.from()) / (phase.to() - phase.from());
                double clock = phase.clockFrom() + progress * (phase.clockTo() - phase.clockFrom());
                int[] score = scoreAt(clock);
                return new State(Stage.LIVE, phase, clock, score[0], score[1]);
            }
        }
        return new State(Stage.FINISHED, last, last.clockTo(), finalHome, finalAway);
    }

    /** The state at kick-off, which pre-match probabilities are computed from. */
    State preMatch() {
        return new State(Stage.NOT_STARTED, null, 0, 0, 0);
    }

    private int[] scoreAt(double clock) {
        switch (sport().scoring) {
            case "goals" -> {
                return new int[]{countUpTo(homeGoalMinutes, clock), countUpTo(awayGoalMinutes, clock)};
            }
            case "points" -> {
                double share = clock / sport().length;
                return new int[]{(int) Math.floor(finalHome * share), (int) Math.floor(finalAway * share)};
            }
            default -> {
                int h = 0;
                int a = 0;
                for (int i = 0; i < Math.min((int) Math.floor(clock), homeWonSet.size()); i++) {
                    if (homeWonSet.get(i)) {
                        h++;
                    } else {
                        a++;
                    }
                }
                return new int[]{h, a};
            }
        }
    }

    /** The minute shown for a sport with a running clock: 1 at kick-off, held at a phase's end. */
    static String minute(State state) {
        if (state.stage() != Stage.LIVE) {
            return "";
        }
        int minute = (int) Math.floor(state.clock()) + 1;
        return String.valueOf(Math.min(minute, (int) state.phase().clockTo()));
    }
    //endregion

    //region probabilities

    /** The probability that the market's bet wins, given the state and the teams' ratings. */
    double probability(DataSet.Market market, State state) {
        return probability(market, state, home.rating(), away.rating());
    }

    /** The same for the home side against an average opponent, and for the away side. */
    double homeSideProbability(DataSet.Market market) {
        return probability(market, preMatch(), home.rating(), 0);
    }

    double awaySideProbability(DataSet.Market market) {
        return probability(market, preMatch(), 0, away.rating());
    }

    private double probability(DataSet.Market market, State state, double homeRating, double awayRating) {
        if (state.stage() == Stage.FINISHED) {
            return market.wins(finalHome, finalAway) ? 1 : 0;
        }
        DataSet.Sport sport = sport();
        switch (sport.scoring) {
            case "goals" -> {
                double remaining = Math.max(0, 1 - state.clock() / sport.length);
                double[] rates = goalRates(homeRating, awayRating);
                double sum = 0;
                for (int i = 0; i <= 12; i++) {
                    double pi = poissonPmf(i, rates[0] * remaining);
                    for (int j = 0; j <= 12; j++) {
                        if (market.wins(state.home() + i, state.away() + j)) {
                            sum += pi * poissonPmf(j, rates[1] * remaining);
                        }
                    }
                }
                return sum;
            }
            case "points" -> {
                double remaining = Math.max(0, 1 - state.clock() / sport.length);
                double margin = state.home() - state.away() + marginMean(homeRating, awayRating) * remaining;
                double marginSd = sport.param("marginSd", 11) * Math.sqrt(remaining);
                double total = state.home() + state.away() + totalMean(homeRating, awayRating) * remaining;
                double totalSd = sport.param("totalSd", 15) * Math.sqrt(remaining);
                return switch (market.kind()) {
                    case "HOME", "HOME_OR_DRAW" -> above(0, margin, marginSd);
                    case "AWAY", "AWAY_OR_DRAW" -> 1 - above(0, margin, marginSd);
                    case "OVER" -> above(market.line(), total, totalSd);
                    case "UNDER" -> 1 - above(market.line(), total, totalSd);
                    default -> 0;
                };
            }
            default -> {
                double p = setProbability(homeRating, awayRating);
                Map<String, Double> finals = new HashMap<>();
                setOutcomes(state.home(), state.away(), 1.0, p, finals);
                double sum = 0;
                for (Map.Entry<String, Double> entry : finals.entrySet()) {
                    String[] score = entry.getKey().split("-");
                    if (market.wins(Integer.parseInt(score[0]), Integer.parseInt(score[1]))) {
                        sum += entry.getValue();
                    }
                }
                return sum;
            }
        }
    }

    private double[] goalRates(double homeRating, double awayRating) {
        DataSet.Sport sport = league.sport;
        return new double[]{
                sport.param("homeAvg", 1.5) * Math.exp(homeRating - awayRating),
                sport.param("awayAvg", 1.2) * Math.exp(awayRating - homeRating)};
    }

    private double marginMean(double homeRating, double awayRating) {
        DataSet.Sport sport = league.sport;
        return sport.param("homeAdv", 3) + sport.param("ratingScale", 12) * (homeRating - awayRating);
    }

    /** Stronger teams score more: the expected total rises with the sum of the ratings. */
    private double totalMean(double homeRating, double awayRating) {
        DataSet.Sport sport = league.sport;
        return sport.param("totalMean", 160) + sport.param("totalScale", 0) * (homeRating + awayRating);
    }

    private double setProbability(double homeRating, double awayRating) {
        return 1 / (1 + Math.exp(-league.sport.param("ratingScale", 2.5) * (homeRating - awayRating)));
    }

    private static void setOutcomes(int h, int a, double weight, double p, Map<String, Double> finals) {
        if (h == 2 || a == 2) {
            finals.merge(h + "-" + a, weight, Double::sum);
            return;
        }
        setOutcomes(h + 1, a, weight * p, p, finals);
        setOutcomes(h, a + 1, weight * (1 - p), p, finals);
    }

    /** P(X > threshold) for X normal with the given mean and deviation (a point mass when 0). */
    private static double above(double threshold, double mean, double sd) {
        if (sd <= 1e-9) {
            return mean > threshold ? 1 : 0;
        }
        return 1 - normalCdf((threshold - mean) / sd);
    }

    private static double normalCdf(double z) {
        double t = 1 / (1 + 0.2316419 * Math.abs(z));
        double d = Math.exp(-z * z / 2) / Math.sqrt(2 * Math.PI);
        double upper = d * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        return z >= 0 ? 1 - upper : upper;
    }

    private static double poissonPmf(int k, double rate) {
        if (rate <= 0) {
            return k == 0 ? 1 : 0;
        }
        double logP = -rate + k * Math.log(rate);
        for (int i = 2; i <= k; i++) {
            logP -= Math.log(i);
        }
        return Math.exp(logP);
    }

    private static int poisson(SplittableRandom random, double rate) {
        double limit = Math.exp(-rate);
        double product = random.nextDouble();
        int count = 0;
        while (product > limit) {
            product *= random.nextDouble();
            count++;
        }
        return count;
    }

    private static int[] goalMinutes(SplittableRandom random, int goals, int length) {
        int[] minutes = new int[goals];
        for (int i = 0; i < goals; i++) {
            minutes[i] = 1 + random.nextInt(length);
        }
        Arrays.sort(minutes);
        return minutes;
    }

    private static int countUpTo(int[] minutes, double clock) {
        int count = 0;
        for (int minute : minutes) {
            if (minute <= clock) {
                count++;
            }
        }
        return count;
    }
    //endregion

    //region odds

    /**
     * A bookmaker's decimal odd for a bet of probability p: the fair odd less the bookmaker's
     * margin, moved by up to 4% either way per match, market, bookmaker and (in play) five-minute
     * step of the clock. 0 when the bet is too unlikely or too certain to be offered.
     */
    double odd(DataSet.Bookmaker bookmaker, DataSet.Market market, double p, int step) {
        if (p < 0.02 || p > 0.985) {
            return 0;
        }
        long hash = DataSet.mix(DataSet.mix(id, market.id() * 1000L + bookmaker.id()), step);
        double noise = ((hash >>> 11) * 0x1.0p-53) * 0.08 - 0.04;
        double odd = (1 / p) * (1 - bookmaker.margin()) * (1 + noise);
        return Math.max(1.01, DataSet.round2(odd));
    }

    /** 0 before kick-off; in play it changes every 1/18 of the sport's clock (5 minutes of football). */
    int oddStep(State state) {
        return state.stage() == Stage.LIVE ? 1 + (int) Math.floor(state.clock() / sport().length * 18) : 0;
    }

    String betSlipId(DataSet.Market market, DataSet.Bookmaker bookmaker) {
        return String.format("%d%03d%03d", id, market.id(), bookmaker.id());
    }
    //endregion
}
