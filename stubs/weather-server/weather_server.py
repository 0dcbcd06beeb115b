#!/usr/bin/env python3
"""Stand-in weather server: a small local replacement for the two remote services the weather code calls.

1. The AccuWeather API paths that net.obbenix.www.weather.AccuWeatherUrl builds (served under /accuweather.com/...):
   locations/v1/topcities/N.json, locations/v1/cities/autocomplete?q=, cities/geoposition/search.json?q=lat,lon,
   cities/ipaddress?q=, locations/v1/KEY.json, currentconditions/v1/KEY.json, forecasts/v1/daily/5day/KEY.json.
2. The maker's API that net.obbenix.www.weather.HttpEncryption addresses as /METHOD?params:
   Launcher_Weather-v1.getYourIP, Support_Util.country, Launcher_KeyWord-v1.dataPack?country=.
Answers come from its own cities in cities.json beside it. The API key and language parameters are ignored.
Python 3 standard library only. Usage: python3 weather_server.py PORT (0 = a free port); prints the bound port.
"""
import datetime
import ipaddress
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "cities.json"), encoding="utf-8") as f:
    DATA = json.load(f)
CITIES = DATA["cities"]
BY_KEY = {c["key"]: c for c in CITIES}

PHRASES = {1: "Sunny", 2: "Mostly sunny", 3: "Partly sunny", 4: "Intermittent clouds", 5: "Hazy sunshine",
           6: "Mostly cloudy", 7: "Cloudy", 8: "Dreary", 11: "Fog", 12: "Showers", 13: "Mostly cloudy w/ showers",
           14: "Partly sunny w/ showers", 15: "Thunderstorms", 16: "Mostly cloudy w/ t-storms",
           17: "Partly sunny w/ t-storms", 18: "Rain", 19: "Flurries", 20: "Mostly cloudy w/ flurries",
           21: "Partly sunny w/ flurries", 22: "Snow", 23: "Mostly cloudy w/ snow", 24: "Ice", 25: "Sleet",
           26: "Freezing rain", 29: "Rain and snow", 30: "Hot", 31: "Cold", 32: "Windy", 33: "Clear",
           34: "Mostly clear", 35: "Partly cloudy", 36: "Intermittent clouds", 37: "Hazy moonlight",
           38: "Mostly cloudy", 39: "Partly cloudy w/ showers", 40: "Mostly cloudy w/ showers",
           41: "Partly cloudy w/ t-storms", 42: "Mostly cloudy w/ t-storms", 43: "Mostly cloudy w/ flurries",
           44: "Mostly cloudy w/ snow"}
COMPASS = ["N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"]


def location(c):
    return {"Key": c["key"], "LocalizedName": c["name"], "Country": {"ID": c["country"]},
            "GeoPosition": {"Latitude": c["lat"], "Longitude": c["lon"]}}


def top(n):
    return [location(c) for c in sorted(CITIES, key=lambda c: -c["population"])[:n]]


def autocomplete(q):
    q = q.strip().lower()
    return [location(c) for c in CITIES if q and c["name"].lower().startswith(q)]


def nearest(lat, lon):
    def distance(c):  # great-circle angle
        p1, p2, dl = math.radians(lat), math.radians(c["lat"]), math.radians(c["lon"] - lon)
        return math.acos(max(-1.0, min(1.0, math.sin(p1) * math.sin(p2) + math.cos(p1) * math.cos(p2) * math.cos(dl))))
    return min(CITIES, key=distance)


def city_of_ip(ip):
    return CITIES[int(ipaddress.ip_address(ip)) % len(CITIES)]


def f(c):
    return round(c * 9 / 5 + 32, 1)


def uv_text(uv):
    return "Low" if uv <= 2 else "Moderate" if uv <= 5 else "High" if uv <= 7 else "Very High" if uv <= 10 else "Extreme"


def conditions(c, link):
    icon, temp, feel, humidity, uv, deg, kmh, mb = c["now"]
    direction = COMPASS[int((deg % 360) / 22.5 + 0.5) % 16]
    return [{"WeatherText": PHRASES[icon], "WeatherIcon": icon, "MobileLink": link,
             "Temperature": {"Metric": {"Value": temp, "Unit": "C"}, "Imperial": {"Value": f(temp), "Unit": "F"}},
             "RealFeelTemperatureShade": {"Metric": {"Value": feel, "Unit": "C"},
                                          "Imperial": {"Value": f(feel), "Unit": "F"}},
             "RelativeHumidity": humidity, "UVIndex": uv, "UVIndexText": uv_text(uv),
             "Wind": {"Direction": {"Degrees": deg, "Localized": direction, "English": direction},
                      "Speed": {"Metric": {"Value": kmh, "Unit": "km/h"},
                                "Imperial": {"Value": round(kmh / 1.609344, 1), "Unit": "mi/h"}}},
             "Pressure": {"Metric": {"Value": mb, "Unit": "mb"},
                          "Imperial": {"Value": round(mb * 0.0295300, 2), "Unit": "inHg"}}}]


def forecasts(c, link):
    today = datetime.date.today()
    days = []
    for i, (high, low, day_icon, night_icon) in enumerate(c["days"]):
        days.append({"Date": (today + datetime.timedelta(days=i)).isoformat(), "MobileLink": link,
                     "Temperature": {"Minimum": {"Value": low, "Unit": "F"}, "Maximum": {"Value": high, "Unit": "F"}},
                     "Day": {"Icon": day_icon, "IconPhrase": PHRASES[day_icon]},
                     "Night": {"Icon": night_icon, "IconPhrase": PHRASES[night_icon]}})
    return {"DailyForecasts": days}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        try:
            status, body = self.answer(url.path.strip("/").split("/"), query)
        except (KeyError, ValueError, IndexError):
            status, body = 400, {"error": "bad request"}
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def answer(self, parts, q):
        ip = self.client_address[0]
        if parts == ["Launcher_Weather-v1.getYourIP"]:
            return 200, {"error": "0", "data": {"ip": ip}}
        if parts == ["Support_Util.country"]:
            return 200, {"error": "0", "data": {"country": city_of_ip(ip)["country"]}}
        if parts == ["Launcher_KeyWord-v1.dataPack"]:
            words = DATA["hotwords"]
            return 200, {"error": 0, "data": words.get(q.get("country", "").upper(), words["default"])}
        if parts[0] != "accuweather.com":
            return 404, {"error": "not found"}
        path = "/".join(parts[1:])
        if path.startswith("locations/v1/topcities/") and path.endswith(".json"):
            return 200, top(int(path[23:-5]))
        if path == "locations/v1/cities/autocomplete":
            return 200, autocomplete(q["q"])
        if path == "locations/v1/cities/geoposition/search.json":
            lat, lon = (float(v) for v in q["q"].split(","))
            return 200, location(nearest(lat, lon))
        if path == "locations/v1/cities/ipaddress":
            return 200, location(city_of_ip(q["q"]))
        if path.startswith("locations/v1/") and path.endswith(".json") and "/" not in path[13:]:
            return 200, location(BY_KEY[path[13:-5]])
        for prefix, make in (("currentconditions/v1/", conditions), ("forecasts/v1/daily/5day/", forecasts)):
            if path.startswith(prefix) and path.endswith(".json") and "/" not in path[len(prefix):]:
                key = path[len(prefix):-5]
                if key not in BY_KEY:
                    return 404, {"Code": "ServiceError", "Message": "unknown location key " + key}
                return 200, make(BY_KEY[key], "http://%s/%s" % (self.headers.get("Host", ""), "/".join(parts)))
        return 404, {"error": "not found"}

    def log_message(self, fmt, *args):
        sys.stderr.write("weather-server: " + (fmt % args) + "\n")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
