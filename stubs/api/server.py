#!/usr/bin/env python3
"""Working replacement for the app's JSON API, which can't be had here.

Serves, under /services/fifa2018/, the answers that api/RetrofitApiInterface asks for, each
computed from the JSON files of a data folder (default: data/ beside this file):
  GET  team.json, stadium.json, hostcities.json, live.json, images/<name>.png
  POST fixture.php?token=&identifier=&type=&passvalue=
Image fields of the data are paths relative to the API; answers carry them as full URLs of this
server. Standard library only.

  python3 stubs/api/server.py [--port 8080] [--data DIR]
"""
import argparse
import json
import os
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PREFIX = "/services/fifa2018/"
IMAGE_FIELDS = ("image", "theCoachImagePath", "theStarImagePath")


def load(data, name):
    with open(os.path.join(data, name), encoding="utf-8") as f:
        return json.load(f)


def absolute_images(rows, base):
    for row in rows:
        for field in IMAGE_FIELDS:
            if row.get(field) and "://" not in row[field]:
                row[field] = base + row[field]
    return rows


def is_group_match(match):
    return match["matchPosition"].upper().startswith("GROUP")


def standings(matches):
    """One row per team of the group matches, from the results of the matches played so far."""
    table = {}
    for m in matches:
        for side in ("first", "second"):
            code = m[side + "TeamCode"]
            if code not in table:
                table[code] = dict(gid=0, teamName=m[side + "TeamName"], teamCode=code,
                                   groupName=m["matchPosition"], played=0, won=0, draw=0,
                                   loss=0, GF=0, GA=0, points=0)
        if m["matchStatus"] == 0:
            continue
        goals = {"first": int(m["firstTeamResult"]), "second": int(m["secondTeamResult"])}
        for side, other in (("first", "second"), ("second", "first")):
            row = table[m[side + "TeamCode"]]
            row["played"] += 1
            row["GF"] += goals[side]
            row["GA"] += goals[other]
            if goals[side] > goals[other]:
                row["won"] += 1
                row["points"] += 3
            elif goals[side] == goals[other]:
                row["draw"] += 1
                row["points"] += 1
            else:
                row["loss"] += 1
    rows = sorted(table.values(), key=lambda r: (r["groupName"], -r["points"],
                                                  -(r["GF"] - r["GA"]), -r["GF"], r["teamName"]))
    for gid, row in enumerate(rows, 1):
        row["gid"] = gid
    return rows


def fixtures(matches, kind, value):
    """The schedule and group lists of a fixture.php answer."""
    if kind == "finalmatches":
        return matches, []
    if kind == "groups":
        group_matches = [m for m in matches if is_group_match(m)]
        return group_matches, standings(group_matches)
    if kind == "team":
        return [m for m in matches if value in (m["firstTeamCode"], m["secondTeamCode"])], []
    if kind == "city":
        return [m for m in matches if str(m["cityid"]) == value], []
    if kind == "stadium":
        return [m for m in matches if str(m["stadiumId"]) == value], []
    if kind == "today":
        try:
            day = datetime.strptime(value, "%Y-%m-%d")
        except ValueError:
            return [], []
        days = {(day + timedelta(days=d)).strftime("%Y-%m-%d") for d in (-1, 0, 1)}
        return [m for m in matches if m["utcDate"][:10] in days], []
    return [], []


class Handler(BaseHTTPRequestHandler):
    data = "data"

    def send(self, status, body, content_type="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def base(self):
        return "http://%s%s" % (self.headers.get("Host", "127.0.0.1"), PREFIX)

    def do_GET(self):
        path = urlparse(self.path).path
        name = path[len(PREFIX):] if path.startswith(PREFIX) else None
        if name == "team.json":
            self.send(200, {"teams": absolute_images(load(self.data, "teams.json"), self.base())})
        elif name == "stadium.json":
            self.send(200, absolute_images(load(self.data, "stadiums.json"), self.base()))
        elif name == "hostcities.json":
            self.send(200, absolute_images(load(self.data, "cities.json"), self.base()))
        elif name == "live.json":
            self.send(200, {"a_version_e": load(self.data, "live.json")["a_version_e"]})
        elif name and name.startswith("images/") and "/" not in name[7:] \
                and os.path.isfile(os.path.join(self.data, name)):
            with open(os.path.join(self.data, name), "rb") as f:
                self.send(200, f.read(), "image/png")
        else:
            self.send(404, {"error": "not found"})

    def do_POST(self):
        url = urlparse(self.path)
        if url.path != PREFIX + "fixture.php":
            self.send(404, {"error": "not found"})
            return
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        schedule, group = fixtures(load(self.data, "matches.json"),
                                   query.get("type", ""), query.get("passvalue", ""))
        self.send(200, {"schedule": schedule, "group": group})


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    args = parser.parse_args()
    Handler.data = args.data
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("API on http://127.0.0.1:%d%s, data from %s" % (args.port, PREFIX, args.data), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
