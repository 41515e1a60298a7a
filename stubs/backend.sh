#!/usr/bin/env bash
# stand-in for the app's own backend servers (api.streams.example / app.stream-host.example), which can't be reached here
# usage: stubs/backend.sh COMMAND [ARGS...]  (runs COMMAND with the stub HTTPS backend up on 127.0.0.1:448)
set -e
cd "$(dirname "$(readlink -f "$0")")/.."
B=.backend
mkdir -p $B
if [ ! -s $B/cert.pem ] || [ ! -s $B/key.pem ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=api.streams.example \
    -addext subjectAltName=DNS:api.streams.example,DNS:app.stream-host.example,DNS:localhost,IP:127.0.0.1 \
    -keyout $B/key.pem -out $B/cert.pem 2>/dev/null
  rm -f $B/truststore.p12
fi
[ -s $B/truststore.p12 ] || keytool -importcert -noprompt -alias stub-backend -file $B/cert.pem \
  -keystore $B/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null
up() { (exec 3<>/dev/tcp/127.0.0.1/448) 2>/dev/null; }
if ! up; then
  python3 stubs/backend.py $B/cert.pem $B/key.pem 448 &
  PID=$!
  trap 'kill $PID 2>/dev/null; wait $PID 2>/dev/null' EXIT
  for _ in $(seq 100); do up && break; kill -0 $PID 2>/dev/null || { echo "backend failed to start" >&2; exit 1; }; sleep 0.1; done
  up || { echo "backend not answering" >&2; exit 1; }
fi
set +e
"$@"
rc=$?
exit $rc
