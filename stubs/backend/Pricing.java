// Part of the backend stand-in: prices an order from its template the way the app's meter does
// (OrderServiceActivity): the time slot holding the start time gives the start fare, the wait beyond
// the free minutes is charged in whole blocks, and beyond the start distance (km, or minutes for a
// time template) one ladder step charges every started step distance.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Pricing {

    static final class Fees {
        BigDecimal total;
        final List<JsonObject> rows = new ArrayList<>();
    }

    private Pricing() {
    }

    static Fees price(JsonObject template, String startTime, BigDecimal km, BigDecimal minutes, long waitSeconds)
            throws BackendServer.ApiError {
        boolean byTime = template.has("templateType") && !template.get("templateType").isJsonNull()
                && template.get("templateType").getAsInt() == 1;
        String unit = byTime ? "分钟" : "公里";
        BigDecimal metric = byTime ? minutes : km;
        BigDecimal waitMinutes = BigDecimal.valueOf(waitSeconds).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        BigDecimal free = template.get("freeWaitMinute").getAsBigDecimal();
        BigDecimal waitFee = BigDecimal.ZERO;
        if (waitMinutes.compareTo(free) > 0) {
            waitFee = waitMinutes.subtract(free).divide(template.get("waitPerMinute").getAsBigDecimal(), 0, RoundingMode.DOWN)
                    .multiply(template.get("waitPerMoney").getAsBigDecimal());
        }
        JsonObject rule = slot(template.getAsJsonArray("templateDetails"), startTime);
        if (rule == null) {
            throw new BackendServer.ApiError(500, "计费模板设置起步时间段错误");
        }
        Fees fees = new Fees();
        BigDecimal start = rule.get("money").getAsBigDecimal();
        fees.total = start.add(waitFee);
        fees.rows.add(row("起步费", "起步" + rule.get("distance").getAsString() + unit, 100, start));
        BigDecimal excess = metric.subtract(rule.get("distance").getAsBigDecimal());
        if (excess.signum() > 0) {
            JsonElement ladders = rule.get("priceRule");
            String json = ladders == null || ladders.isJsonNull() ? "" : ladders.getAsString();
            JsonArray steps = json.isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
            if (steps.size() == 0) {
                throw new BackendServer.ApiError(500, "请编辑计费模板起步费");
            }
            JsonObject step = step(steps, excess);
            if (step != null) {
                BigDecimal amount = excess.divide(step.get("distance").getAsBigDecimal(), 0, RoundingMode.CEILING)
                        .multiply(step.get("money").getAsBigDecimal());
                fees.total = fees.total.add(amount);
                fees.rows.add(row(byTime ? "时长费" : "里程费", "超出" + excess + unit, 200, amount));
            }
        }
        fees.rows.add(row("等待费", "等待" + waitMinutes + "分钟", 300, waitFee));
        return fees;
    }

    /** The first slot whose window holds the start; a window past midnight moves by the start's hour. */
    private static JsonObject slot(JsonArray details, String startTime) {
        LocalDateTime startDate = LocalDateTime.parse(startTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        for (JsonElement element : details) {
            JsonObject detail = element.getAsJsonObject();
            LocalDateTime from = LocalDateTime.of(LocalDate.from(startDate), LocalTime.parse(detail.get("startTime").getAsString()));
            LocalDateTime to = LocalDateTime.of(LocalDate.from(startDate), LocalTime.parse(detail.get("endTime").getAsString()));
            if (from.getHour() > 12 && to.getHour() < 12) {
                if (startDate.getHour() > 12) {
                    to = to.plusDays(1);
                } else {
                    from = from.minusDays(1);
                }
            }
            if (!from.isAfter(startDate) && !to.isBefore(startDate)) {
                return detail;
            }
        }
        return null;
    }

    /** The step for the excess: up to the first threshold, between a threshold and the next, or past the last. */
    private static JsonObject step(JsonArray steps, BigDecimal excess) {
        for (int i = 0; i < steps.size(); i++) {
            JsonObject step = steps.get(i).getAsJsonObject();
            int aboveThis = excess.compareTo(step.get("ladder").getAsBigDecimal());
            int aboveNext = i + 1 < steps.size()
                    ? excess.compareTo(steps.get(i + 1).getAsJsonObject().get("ladder").getAsBigDecimal()) : -1;
            if (aboveThis <= 0 || aboveNext <= 0) {
                return step;
            }
        }
        return null;
    }

    private static JsonObject row(String name, String explain, int type, BigDecimal fee) {
        JsonObject row = new JsonObject();
        row.addProperty("feeName", name);
        row.addProperty("feeExplain", explain);
        row.addProperty("feeType", type);
        row.addProperty("fee", fee);
        return row;
    }
}
